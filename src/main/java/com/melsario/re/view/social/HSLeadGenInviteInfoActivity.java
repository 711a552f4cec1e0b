/*
 * Shows a lead-gen invite info screen under a header bar that holds the agent's picture and a
 * notification action. The screen closes on its OK text or on any header action except
 * notifications. On create it asks for permission to write to external storage. Once that
 * permission is held, either at once or after the grant callback, the agent's stored image record
 * is looked up and downloaded into the header image. The header bar's broadcast receiver is
 * registered for notification broadcasts only between onStart and onStop.
 */
package com.melsario.re.view.social;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadItem;
import app.listeners.ViewActionListener;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;

public class HSLeadGenInviteInfoActivity extends AppCompatActivity implements ViewActionListener, View.OnClickListener {

    /**
     * Header bar's user image view; onCreate assigns it before anything can call loadAgentImage,
     * which writes into it.
     */
    private SImageView userImage;

    /**
     * Receiver taken from the header bar; onCreate must set it and the filter before onStart
     * registers them.
     */
    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;

    /**
     * Queries stored images for the saved agent id with image type 1 and downloads the first row's
     * code into the header image. With no rows nothing happens, and any query failure is only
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
     * Any action index other than 17 finishes the activity.
     */
    @Override
    public void onViewAction(View view, int actionIndex) {
        // 17 is the header bar's notification action
        if (actionIndex == 17) {
            Intent intent = new Intent(HSLeadGenInviteInfoActivity.this, NotificationListActivity.class);
            startActivityForResult(intent, 887);
        } else {
            this.finish();
        }
    }

    /**
     * Both branches request the same permission with request code 1, which
     * onRequestPermissionsResult matches. The image is loaded here directly only when the
     * permission is already held.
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
    public void onClick(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs_lead_gen_info);

        // The header bar is configured first, then its receiver and image view are read from it.
        ActionHeaderBar actionHeaderBar = (ActionHeaderBar)findViewById(R.id.action_header_bar);
        actionHeaderBar.setLayoutMode(1);
        actionHeaderBar.setTextButton(false, null);
        actionHeaderBar.setHeaderTextVisible(false);
        actionHeaderBar.setUserImageVisible(true);
        actionHeaderBar.setNotificationVisible(true);

        notificationReceiver = actionHeaderBar.getBroadcastReceiver();
        notificationFilter = new IntentFilter();
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        userImage = (SImageView)actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);
        actionHeaderBar.setEventListener(this);

        // The OK text reuses this activity as its click listener.
        findViewById(R.id.ok_text).setOnClickListener(this);

        // Called last, after userImage is assigned, because a permission that is already held
        // loads the image immediately.
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled. An empty result array falls into the denied branch, and
        // a toast reports the outcome either way.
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
                Toast.makeText(HSLeadGenInviteInfoActivity.this, receivedMessage,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so the receiver gets notification broadcasts
        // only while the activity is started.
        registerReceiver(notificationReceiver, notificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }
}
