/*
 * Opens WebReportAtivity with the PDF URL nested under "data" in a JSON object reply. The report
 * type is chosen by the fragment's recReport flag.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.manageleads.reports.WebReportAtivity;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPdfCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    ReportPdfCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            String reportUrl = null;
            try {
                // A missing "data" object or "pdfurl" key throws JSONException, which is logged,
                // and no screen opens. A result that is not a JSONObject is silently ignored.
                reportUrl = ((JSONObject) result).getJSONObject("data").getString("pdfurl");
                Intent i = new Intent(owner.activity, WebReportAtivity.class);
                i.putExtra("report", reportUrl);
                // recReport true sends report type 11, and false sends 33.
                if (owner.recReport) {
                    i.putExtra("reportType", 11);
                } else {
                    i.putExtra("reportType", 33);
                }
                owner.startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
