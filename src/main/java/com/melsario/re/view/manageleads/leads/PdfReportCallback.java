/*
 * Opens WebReportAtivity with the "pdfurl" string read from a JSON object reply, marking it as
 * report type 22.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.manageleads.reports.WebReportAtivity;

import org.json.JSONException;
import org.json.JSONObject;

class PdfReportCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    PdfReportCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not a JSONObject is silently ignored.
        if (result instanceof JSONObject) {
            String reportUrl = null;
            try {
                // The URL is read from the top level of the object, unlike ReportPdfCallback,
                // which reads it under "data". If the key is missing, the exception is logged and
                // no screen opens.
                reportUrl = ((JSONObject) result).getString("pdfurl");
                Intent i = new Intent(owner.activity, WebReportAtivity.class);
                i.putExtra("report", reportUrl);
                i.putExtra("reportType", 22);
                owner.startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
