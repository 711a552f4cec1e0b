/*
 * Shows one FAQ article in a WebView: the title from the intent, HTML-escaped inside an h2,
 * followed by the raw HTML body. setupWebView creates the loading dialog and installs
 * FaqWebViewClient, which shows that dialog when a page starts and closes it when the page
 * finishes. Back navigation steps through web history before closing. A header-bar notification
 * receiver is registered only between onStart and onStop.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.listeners.ViewActionListener;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

public class FAQView extends Activity implements ViewActionListener {

    /**
     * Read by FaqWebViewClient, so it must exist before any page loads.
     */
    ConfirmDialog loadingDialog;
    private WebView webView;

    private BroadcastReceiver receiver;
    private IntentFilter filter;

    @SuppressLint("RestrictedApi")
    private void setupWebView(String title) {
        new LayoutScaler(this);
        new FontSet(this);
        // Created here, but only shown by the web client's page-start hook.
        loadingDialog = DialogFactory.createDialog(this, getString(R.string.loading), getString(R.string.please_wait));
        webView = (WebView) findViewById(R.id.html5_webview);
        // A base font of 12 is scaled for the display and truncated to an int.
        float size = new DisplayScaler(getResources().getDisplayMetrics()).scaleFloatToPortrait(12.0F);
        webView.getSettings().setDefaultFontSize((int) size);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new FaqWebViewClient(this));
    }

    @Override
    public void onViewAction(View view, int action) {
        switch (action) {
            // Action 13 goes through onBackPressed, so it also walks web history first.
            case 13:
                onBackPressed();
                break;
            case 17:
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_view);

        ActionHeaderBar actionHeaderBar = (ActionHeaderBar) findViewById(R.id.action_header);
        actionHeaderBar.setBackVisible(true);
        actionHeaderBar.setNotificationVisible(true);
        actionHeaderBar.setHeaderText("FAQs");
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.setMenuVisible(false);
        actionHeaderBar.setHeaderTextVisible(true);
        receiver = actionHeaderBar.getBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        String head = getIntent().getStringExtra("FAQ_TITLE");
        String body = getIntent().getStringExtra("FAQ_BODY");
        String bodyMsg = "";

        if (body.contains("src=\"////"))
            bodyMsg = body.replace("////", "http://");
        else
            bodyMsg = body;

        // Must run before loading, since it binds webView and creates the dialog.
        setupWebView(head);
        // String.valueOf turns a missing title into the text null, and escaping keeps any markup
        // in the title from being parsed.
        String track = "<h2>" + TextUtils.htmlEncode(String.valueOf(head)) + "</h2>";
        track = track + bodyMsg;

        webView.loadDataWithBaseURL(null, track, "text/html",
                "utf-8", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
