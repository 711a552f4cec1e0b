/*
 * Runs after the dashboard request from LeadDetailFragment returns. It ignores the result, resets
 * cached and stored report state, and opens BottomTabbar.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import app.data.dao.MappingSubsecQueOptDAO;
import app.util.Preferences;
import app.util.PrefKeys;

class DashboardCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;
    final boolean fromMelsaRioList;

    DashboardCallback(LeadDetailFragment owner, boolean fromMelsaRioList) {
        this.owner = owner;
        this.fromMelsaRioList = fromMelsaRioList;
    }

    @Override
    public void onResult(Object result) {
        // These resets run for any result, including a failed one, and all of them finish before
        // the new screen is started.
        MappingSubsecQueOptDAO.clearCache();
        Preferences.putBoolean(owner.getActivity(), PrefKeys.PREFS_NAME, "isReportLoaded", false);
        Preferences.remove(owner.activity, PrefKeys.PREFS_NAME, "IsProfileLoaded");
        Intent intent = new Intent(owner.activity, BottomTabbar.class);
        // The extra is added only when the flag is true; otherwise the intent carries no
        // "fromMelsaRioList" key at all.
        if (fromMelsaRioList) {
            intent.putExtra("fromMelsaRioList", true);
        }
        owner.startActivity(intent);
    }
}
