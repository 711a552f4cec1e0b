/*
 * Ignores the web-service result and, whenever any result arrives, asks the MelsaRioLiteReport to
 * check storage permission.
 */
package com.melsario.re.view.manageleads.reports;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ShareCallback implements WebServiceExecutor.ResultListener {
    final MelsaRioLiteReport report;

    ShareCallback(MelsaRioLiteReport report) {
        this.report = report;
    }

    @Override
    public void onResult(Object result) {
        this.report.checkStoragePermission();
    }
}
