/*
 * Callback for the address request sent by ReportWebViewClient: a list result saves tab 3 as
 * SELECTED_TAB in preferences, and any other result is ignored.
 */
package com.melsario.app.ui.view.report;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class ReportListCallback implements WebServiceExecutor.ResultListener {
    final ReportWebViewClient webClient;

    ReportListCallback(ReportWebViewClient webViewClient)
    {
        this.webClient = webViewClient;
    }

    @Override
    public void onResult(Object data) {
        if (data instanceof ArrayList) {
            // The tab bar is reached through the web client's fragment.
            Preferences.setInt(this.webClient.fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 3);
        }
    }
}
