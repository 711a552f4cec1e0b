/*
 * Resumes the share flow after the connectivity check. Whatever the response, it re-runs the
 * fragment's storage permission check, which snapshots the map when a share is pending.
 */
package com.melsario.app.ui.view.solar;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class RefreshCallback implements WebServiceExecutor.ResultListener {
    final SolarReportFragment fragment;
    RefreshCallback(SolarReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(Object response) {
        fragment.checkStoragePermission();
    }
}
