/*
 * Handles the solar quote request result. A SolarQuote opens the report screen, passing its solar
 * id under the "sid" extra. Any other result is shown in an error dialog. Either way the profile
 * activity finishes afterwards.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Intent;

import app.homeprofile.model.SolarQuote;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.solar.SolarReportActivity;

class SolarReportCallback implements WebServiceExecutor.ResultListener {
    final MyProfileActivity activity;

    SolarReportCallback(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof SolarQuote) {
            Intent i = new Intent(activity, SolarReportActivity.class);
            i.putExtra("sid", ((SolarQuote) result).getSolarId());
            activity.startActivity(i);
        } else {
            // String.valueOf turns a null result into the text "null" instead of throwing.
            DialogFactory.showOkDialog(activity,
                    PrefKeys.ERROR_TITLE,
                    String.valueOf(result));
        }
        activity.finish();
    }
}
