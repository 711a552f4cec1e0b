package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.SavingsEstimate;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.manageleads.reports.MelsaRioLiteReport;

/**
 * Receives the web-service reply for an address lookup started from AddMelsaRioLite. A
 * SavingsEstimate means success; any other result, including null, is reported as an invalid
 * address.
 */
class LiteResultListener implements WebServiceExecutor.ResultListener {
    final AddMelsaRioLite activity;

    LiteResultListener(AddMelsaRioLite liteActivity) {
        activity = liteActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof SavingsEstimate) {
            Bundle eventAttrb = new Bundle();
            eventAttrb.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Complete MelsaRio Lite");
            EdmApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventAttrb);
            SavingsEstimate melsaRioLite = new SavingsEstimate();
            melsaRioLite = (SavingsEstimate) result;
            // The form fields are filled before finish(), so they show the resolved address for as
            // long as the screen is still visible.
            activity.addressField.setText(melsaRioLite.getAddress1());
            activity.cityField.setText(melsaRioLite.getCity());
            activity.zipField.setText(melsaRioLite.getZip());
            activity.homeSizeField.setText(String.valueOf(melsaRioLite.getSqft()));
            // From the compare screen, the estimate is handed back under "melsaRioLiteObject" and
            // read by the caller's request 1001. Otherwise the report is opened directly. Both
            // paths close this screen.
            if (activity.fromCompareScreen){
                Intent intent = new Intent();
                intent.putExtra("melsaRioLiteObject", melsaRioLite);
                activity.setResult(Activity.RESULT_OK, intent);
            } else{
                Intent intent = new Intent(activity.context, MelsaRioLiteReport.class);
                intent.putExtra("melsaRioLiteObject", melsaRioLite);
                activity.startActivity(intent);
            }

            activity.finish();
        } else {
            DialogFactory.showOkDialog(activity.context, PrefKeys.ALERT_TITLE, "Invalid Address combination");
        }
    }
}
