/*
 * Opens ReSolarReportActivity for a returned SolarQuote, passing only its solar id as "sid"; any
 * other result is shown as an alert.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import app.homeprofile.model.SolarQuote;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.manageleads.reports.ReSolarReportActivity;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class SolarReportCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    SolarReportCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof SolarQuote) {
            Intent i = new Intent(owner.activity, ReSolarReportActivity.class);
            i.putExtra("sid", ((SolarQuote) result).getSolarId());
            owner.startActivity(i);
        } else {
            // A null result is shown as the text "null".
            DialogFactory.showOkDialog(owner.activity, PrefKeys.ALERT_TITLE, String.valueOf(result));
        }
    }
}
