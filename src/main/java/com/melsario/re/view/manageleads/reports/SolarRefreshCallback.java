/*
 * Ignores the web-service result and, whenever any result arrives, has the ReSolarReportActivity
 * request storage permission.
 */
package com.melsario.re.view.manageleads.reports;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class SolarRefreshCallback implements WebServiceExecutor.ResultListener {
        final ReSolarReportActivity activity;

        SolarRefreshCallback(final ReSolarReportActivity reSolarReportActivity) {
                this.activity = reSolarReportActivity;
        }

    @Override
    public void onResult(Object result) {
        this.activity.requestStoragePermission();
    }
}
