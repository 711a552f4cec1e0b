/*
 * Drives the report web view: a progress dialog is shown when a page starts and dismissed when it
 * finishes. Each finished page also fires one follow-up request, the address list when AppFlavor
 * is Pro or Re and the profile otherwise, and their callbacks only save tab 3 as the selected tab.
 * Once eefReportUrl is set, navigation is limited to that URL.
 */
package com.melsario.app.ui.view.report;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ReportWebViewClient extends WebViewClient {
    final ReportFragment fragment;

    ReportWebViewClient(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (AppFlavor.isPro() || AppFlavor.isRe())
            fetchAddresses();
        else
            fetchProfile();

        if (this.fragment.progressDialog.isShowing()) {
            try {
                this.fragment.progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    private void fetchProfile() {
        // A zero from isNetworkAvailable skips the request and shows the no-connection alert
        // instead.
        if (NetworkUtils.isNetworkAvailable(this.fragment.tabbar) != 0) {
            ReportRequestCallback resultListener = new ReportRequestCallback(this);
            // Built on the application context, whereas the address request is built on the tab
            // bar activity.
            WebServiceExecutor executor = new WebServiceExecutor(EdmApplication.appContext, resultListener);
            executor.send(WebServiceExecutor.RequestType.GetProfile, null,
                    Preferences.getString(this.fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.TOKEN));
            return;
        }
        DialogFactory.showOkDialog(this.fragment.tabbar, PrefKeys.ALERT_TITLE, PrefKeys.NO_CONNECTION_MESSAGE);
    }

    private void fetchAddresses() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.tabbar) != 0) {
            ReportListCallback resultListener = new ReportListCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this.fragment.tabbar, resultListener);
            // Sends the saved user id and then the token, both read from preferences.
            executor.send(WebServiceExecutor.RequestType.GetAddresses, null,
                    Preferences.getString(this.fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.USER_ID),
                    Preferences.getString(this.fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.TOKEN));
            return;
        }
        DialogFactory.showOkDialog(this.fragment.tabbar, PrefKeys.ALERT_TITLE, PrefKeys.NO_CONNECTION_MESSAGE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Trace: with eefReportUrl null, false lets the WebView load any URL itself; once it is
        // set, an equal URL is loaded explicitly and true is returned, and any other URL returns
        // true without loading, so it is blocked.
        if (this.fragment.eefReportUrl == null) {
            return false;
        }
        if (this.fragment.eefReportUrl == null || !url.equals(this.fragment.eefReportUrl)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.show();
        }
    }
}
