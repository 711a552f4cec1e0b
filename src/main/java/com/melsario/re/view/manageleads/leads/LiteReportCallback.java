/*
 * Opens MelsaRioLiteReport with the returned SavingsEstimate, or shows any other result as an
 * alert.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.manageleads.reports.MelsaRioLiteReport;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class LiteReportCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    LiteReportCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // A null or non-estimate result goes to the alert; String.valueOf turns null into the text
        // "null".
        if (result instanceof SavingsEstimate) {
            Intent i = new Intent(owner.activity, MelsaRioLiteReport.class);
            i.putExtra("melsaRioLiteObject", (SavingsEstimate) result);
            owner.startActivity(i);
        } else {
            DialogFactory.showOkDialog(owner.activity, PrefKeys.ALERT_TITLE, String.valueOf(result));
        }
    }
}
