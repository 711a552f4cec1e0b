/*
 * Handles the server reply to a bill-amount update for the fragment's solar report. A JSONObject
 * reply overwrites the report's savings figures, writes the report back through the fragment's
 * repository keyed by its solar id, and redraws it. Any other reply is shown as the text of an
 * error dialog, and the unchanged report is redrawn.
 */
package com.melsario.app.ui.view.solar;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.SolarQuote;
import app.util.PrefKeys;

import org.json.JSONException;
import org.json.JSONObject;

class BillUpdateCallback implements WebServiceExecutor.ResultListener {
    final SolarReportFragment fragment;
    BillUpdateCallback(SolarReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(Object response) {
        if (!(response instanceof JSONObject)) {
            DialogFactory.showOkDialog(fragment.activity, PrefKeys.ERROR_TITLE, (String) response);
            fragment.showReport(fragment.solarReport);
            return;
        }
        JSONObject quote = (JSONObject) response;

        try {
            // The savings object is changed in place, so the in-memory report holds each value set
            // before any failure, even if the database write below does not succeed.
            SolarQuote.SolarSavings savings = fragment.solarReport.getSavings();
            savings.setElectricBill(quote.getInt( "electricbill"));
            savings.setElectricCost(quote.getDouble("eleccost"));
            savings.setDailyRadiation(quote.getDouble("dailyradiation"));
            savings.setYearlyHours(quote.getInt("yearlyhours"));
            savings.setSavings(quote.getInt("savings"));
            savings.setSystemSize(quote.getDouble("systemsize"));

            // The row is matched on the sid column using the report's own solar id.
            long reportId=fragment.reportRepository.update2(fragment.solarReport, "sid=?", new String[]{String.valueOf(fragment.solarReport.getSolarId())});
            // The screen is redrawn only when update2 returns a positive value. A zero result, or
            // a missing key that makes getInt or getDouble throw, leaves the previous figures on
            // screen.
            if (reportId> 0L) {
                fragment.showReport(fragment.solarReport);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
