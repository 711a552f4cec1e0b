/*
 * Callback for the profile request sent by ReportWebViewClient: a HomeLead result saves tab 3 as
 * SELECTED_TAB in preferences, and any other result is ignored.
 */
package com.melsario.app.ui.view.report;

import app.homeprofile.model.HomeLead;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ReportRequestCallback implements WebServiceExecutor.ResultListener {
    final ReportWebViewClient webClient;

    ReportRequestCallback(ReportWebViewClient webViewClient)
    {
        this.webClient = webViewClient;
    }

    @Override
    public void onResult(Object data) {
        if (data instanceof HomeLead) {
            // Only the result type is checked; the HomeLead's contents are not read.
            Preferences.setInt(this.webClient.fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 3);
        }
    }
}
