/*
 * Plays a tutorial video in a WebView with JavaScript enabled, pointed at a Vimeo player URL built
 * from the "videoId" intent extra, under a header bar showing the agent's picture. onCreate sets
 * the content, then setupWebView builds the header, loading dialog and WebView before the URL is
 * loaded. That order is needed because the load uses the webView that setup creates. Storage
 * permission is requested during setup, and the agent image loads once the permission is held. Any
 * header action stops the page, dismisses the loading dialog and closes the screen.
 */
package com.melsario.re.view.social;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadItem;
import app.listeners.ViewActionListener;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;

import java.util.ArrayList;

public class TutorialActivity extends AppCompatActivity implements ViewActionListener {

    private WebView webView;
    private SImageView userImage;

    /**
     * Package-private, so TutorialWebViewClient in the same package, which is handed this
     * activity, can reach it.
     */
    ConfirmDialog loadingDialog;

    /**
     * Besides the WebView, it configures the header bar and the loading dialog and starts the
     * permission request. userImage must be assigned before requestStoragePermission, because a
     * permission that is already held loads the image at once.
     */
    @SuppressLint("RestrictedApi")
    private void setupWebView() {
        ActionHeaderBar actionHeaderBar = (ActionHeaderBar)findViewById(R.id.action_header_bar);
        actionHeaderBar.setLayoutMode(1);
        actionHeaderBar.setTextButton(false, null);
        actionHeaderBar.setHeaderTextVisible(false);
        actionHeaderBar.setUserImageVisible(true);

        userImage = (SImageView)actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);
        actionHeaderBar.setEventListener(this);


        loadingDialog = DialogFactory.createDialog(this, getString(R.string.loading), getString(R.string.please_wait));
        webView = (WebView) findViewById(R.id.web_view);
        // Fits the page to the screen width through a wide viewport, overview mode and
        // single-column layout, and allows file access, form saving and JavaScript.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page events go to TutorialWebViewClient, which receives this activity.
        webView.setWebViewClient(new TutorialWebViewClient(this));

        requestStoragePermission();
    }

    /**
     * Looks up stored images for the saved agent id with image type 1 and downloads the first
     * match's code into the header image. With no rows nothing happens, and any exception is only
     * logged.
     */
    private void loadAgentImage() {
        ProviderRepository<LeadItem> repository = new ImageDao(this);
        try {
            ArrayList<LeadItem> leadItems = repository.queryList(null, "agent_id=? AND image_type=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(1)}, null);
            if (leadItems.size() > 0) {
                LeadItem leadItem = leadItems.get(0);
                ImageDownloadTask imageDownloadTask = new ImageDownloadTask(userImage, 1);
                imageDownloadTask.execute(leadItem.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every action index is handled the same way: loading stops and the dialog is dismissed before
     * the activity finishes.
     */
    @Override
    public void onViewAction(View view, int actionIndex) {
        webView.stopLoading();
        loadingDialog.dismiss();
        this.finish();
    }

    /**
     * The same permission is requested with request code 1 on both branches, and
     * onRequestPermissionsResult handles that code. If the permission is already granted, the
     * image is loaded straight away.
     */
    public void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else{
            loadAgentImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Read before setup; the id is URL-encoded when inserted, so an id containing a slash
        // cannot add a path segment.
        String videoId = getIntent().getStringExtra("videoId");
        setupWebView();
        // The query asks the player to autoplay, and the load runs after setupWebView so the
        // client and settings already apply.
        webView.loadUrl("https://player.vimeo.com/video/"+Uri.encode(videoId)+"?player_id=player&title=1&byline=1&portrait=0&autoplay=1&api=1");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled; an empty result array counts as denied, and a toast
        // reports the outcome in both cases.
        switch (requestCode) {
            case 1: {
                String receivedMessage;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAgentImage();
                    receivedMessage = "Permission Granted!";
                } else {
                    receivedMessage = "Permission Denied!";
                }
                Toast.makeText(TutorialActivity.this, receivedMessage,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
