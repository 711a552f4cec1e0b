package com.melsario.re.view.dashboard.navigationdrawer.aboutus;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.listeners.ViewActionListener;

import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

/**
 * Shows the about text, the app version and three policy links, and forwards header bar actions.
 */
public class AboutUsActivity extends AppCompatActivity implements ViewActionListener, View.OnClickListener {
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;

    /**
     * Applies styles to views and sets up listeners for the views.
     *
     * @throws PackageManager.NameNotFoundException if the package info cannot be read.
     */

    private void setupViews() throws PackageManager.NameNotFoundException {
        ActionHeaderBar actionBar = findViewById(R.id.action_header);
        actionBar.setBackVisible(true);
        actionBar.setHeaderTextVisible(true);
        actionBar.setHeaderText("About Nestview RE");
        actionBar.setMenuVisible(false);
        actionBar.setNotificationVisible(true);
        // The header bar's receiver is registered in onStart and unregistered in onStop, so it is
        // taken here during onCreate, before onStart runs.
        receiver = actionBar.getBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        actionBar.setEventListener(this);
        WebView aboutUsWebView = findViewById(R.id.aboutus_web_view);
        String htmlText = getString(R.string.about_us_description);

        WebSettings webSettings = aboutUsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(12);
        // The HTML comes from a string resource, so it loads with no base URL; relative links in
        // it have nothing to resolve against.
        aboutUsWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        TextView versionText = findViewById(R.id.version_text);
        // Reads this app's own package info, which is what can throw NameNotFoundException;
        // onCreate catches it.
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        versionText.setText(" Version: " + packageInfo.versionName);

        TextView termsOfUseText = findViewById(R.id.terms_of_use_text);
        TextView paymentTermsText = findViewById(R.id.payment_terms_text);
        TextView privacyPolicyText = findViewById(R.id.privacy_policy_text);

        termsOfUseText.setText(Html.fromHtml(getResources().getString(R.string.terms_of_use_text)));
        paymentTermsText.setText(Html.fromHtml(getResources().getString(R.string.payment_terms_text)));
        privacyPolicyText.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy_text)));

        termsOfUseText.setOnClickListener(this);
        paymentTermsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

    }

    /**
     * Triggered when the toolbar view is tapped.
     *
     * @param viewItem  The clicked view
     * @param viewActor The action code (13 closes, 17 opens notifications)
     */
    @Override
    public void onViewAction(View viewItem, int viewActor) {
        switch (viewActor) {
            case 13:
                finish();
                return;
            case 17:
                // Request code 887 is checked in onActivityResult, where RESULT_OK closes this
                // screen as well.
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                return;
        }
    }

    /**
     * Fired when an result occurs so the activity can process the response.
     *
     * @param requestCode The request code
     * @param resultCode  The result code
     * @param data        The intent previously sent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results leave the screen open.
        if (resultCode == RESULT_OK && requestCode == 887) {
            finish();
        }
    }

    /**
     * Listener that handles the terms of use,payment terms and privacy policy
     *
     * @param v the view fired off
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three link views register this listener, so one of the cases always replaces
        // the empty url.
        String url = "";
        switch (id) {

            case R.id.terms_of_use_text:
                url = "http://www.nestview.example/terms-of-use/";
                break;

            case R.id.payment_terms_text:
                url = "http://www.nestview.example/payment/";
                break;

            case R.id.privacy_policy_text:
                url = "http://www.nestview.example/privacy/";
                break;

        }
        Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browseIntent);
    }

    /**
     * Start execution point of activity.
     *
     * @param savedInstanceState Passes the saved instance state.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Any failure in setupViews is only printed, and the screen stays up with whatever was set
        // before the failure.
        try {
            setupViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Notification broadcasts update the header only between onStart and onStop.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
