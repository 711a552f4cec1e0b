package com.melsario.re.view.dashboard;

import android.view.View;

import app.homeprofile.model.Dashboard;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * GetDashboardStats listener: shows the home view and fills the cards from the returned
 * Dashboard (DashboardStatsRequest has already stored it), or shows the server's message.
 */
class DashboardDataCallback implements WebServiceExecutor.ResultListener {
    final AgentHomeFragment fragment;
    final View view;

    DashboardDataCallback(AgentHomeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        // The tab may have been left before the answer came.
        if (fragment.getActivity() == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (result instanceof Dashboard) {
            fragment.populateDashboard((Dashboard) result, view);
        } else if (result instanceof String) {
            DialogFactory.showOkDialog(fragment.activity, PrefKeys.ALERT_TITLE, (String) result);
        }
    }
}
