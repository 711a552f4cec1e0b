/*
 * Handles the JSON reply to a report request: dismisses the fragment's progress dialog, stores
 * data.pdfurl in eefReportUrl when reportType is eef_report or in recReportUrl otherwise, then
 * calls loadReport.
 */
package com.melsario.app.ui.view.report;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class ReportJsonCallback implements WebServiceExecutor.ResultListener {
    final ReportFragment fragment;

    ReportJsonCallback(ReportFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public void onResult(Object data) {
        // Results that are not a JSONObject are ignored and leave the dialog showing.
        if (data instanceof JSONObject) {
            try {
                if (this.fragment.progressDialog.isShowing()) {
                    try {
                        this.fragment.progressDialog.dismiss();
                    } catch (Exception e) {}
                }
                if (this.fragment.reportType.contentEquals("eef_report")) {
                    this.fragment.eefReportUrl = ((JSONObject) data).getJSONObject("data").getString("pdfurl");
                } else {
                    this.fragment.recReportUrl = ((JSONObject) data).getJSONObject("data").getString("pdfurl");
                }
                fragment.loadReport();
            } catch (JSONException e2) {
                try {
                    this.fragment.progressDialog.dismiss();
                } catch (Exception e3) {}
                e2.printStackTrace();
            }
        }
    }
}
