/*
 * Runs after a lead is saved from AddLeadActivity. It ignores the result, resets the cached
 * mapping data and the report/profile flags, opens BottomTabbar and closes the current activity.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import app.data.dao.MappingSubsecQueOptDAO;
import app.util.Preferences;
import app.util.PrefKeys;

class LeadSavedCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;
    final boolean fromMelsaRioList;

    LeadSavedCallback(AddLeadActivity activity, boolean fromMelsaRioList) {
        this.activity = activity;
        this.fromMelsaRioList = fromMelsaRioList;
    }

    @Override
    public void onResult(Object result) {
        MappingSubsecQueOptDAO.clearCache();
        Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, "isReportLoaded", false);
        Preferences.remove(activity, PrefKeys.PREFS_NAME, "IsProfileLoaded");
        // The extra below is attached only when the flag is true.
        Intent intent = new Intent(activity, BottomTabbar.class);
        if (fromMelsaRioList) {
            intent.putExtra("fromMelsaRioList", true);
        }
        activity.startActivity(intent);
        // The activity finishes only after the new screen is started, so AddLeadActivity does not
        // stay underneath BottomTabbar.
        activity.finish();
    }
}
