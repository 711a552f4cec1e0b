/*
 * Applies a solar-data web-service response to the activity's SolarQuote and then shows the
 * report. A JSONObject result fills in the savings fields and saves the quote through
 * solarReportDao. The report is shown when that update changes a row. Any other result is shown as
 * an error message, and the stored report is then shown as it is.
 */
package com.melsario.re.view.manageleads.reports;

import app.homeprofile.model.SolarQuote;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

class SolarDataResponseHandler implements WebServiceExecutor.ResultListener {
    final ReSolarReportActivity activity;

    SolarDataResponseHandler(final ReSolarReportActivity reSolarReportActivity) {
        this.activity = reSolarReportActivity;
    }

    @Override
    public void onResult(Object result) {
            if(result instanceof JSONObject) {
                JSONObject response = (JSONObject) result;

                try {
                    // The six setters write into the savings object of the activity's solarReport,
                    // which update2 then saves.
                    SolarQuote.SolarSavings savings = this.activity.solarReport.getSavings();
                    // getInt truncates a fractional number, so an electricbill of 120.7 is stored
                    // as 120. A missing key throws JSONException.
                    savings.setElectricBill(response.getInt("electricbill"));
                    savings.setElectricCost(response.getDouble("eleccost"));
                    savings.setDailyRadiation(response.getDouble("dailyradiation"));
                    savings.setYearlyHours(response.getInt("yearlyhours"));
                    savings.setSavings(response.getInt("savings"));
                    savings.setSystemSize(response.getDouble("systemsize"));
                    // showReport runs only when update2 reports more than 0 rows changed for this
                    // sid.
                    if (this.activity.solarReportDao.update2(this.activity.solarReport, "sid=?", new String[]{String.valueOf(this.activity.solarReport.getSolarId())}) > 0L) {
                        this.activity.showReport(this.activity.solarReport);
                    }
                } catch (JSONException e) {
                    // A missing or wrongly typed key stops the work here. Fields already set stay
                    // changed, nothing is saved and showReport does not run.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The result is cast to String for the dialog. The unchanged report data is then
                // passed to showReport.
                DialogFactory.showOkDialog(this.activity, PrefKeys.errorTitle, (String)result);
                this.activity.showReport(this.activity.solarReport);
            }

        }
}
