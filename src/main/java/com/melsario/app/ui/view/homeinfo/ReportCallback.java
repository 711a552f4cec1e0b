/*
 * Handles a profile reply for UserHomeFragment: a HomeLead becomes the fragment's userProfile,
 * missing remarks are replaced and saved, and the tab bar shows the report message, report tab and
 * refreshed badges. Other results are ignored, and exceptions are printed.
 */
package com.melsario.app.ui.view.homeinfo;

import app.homeprofile.model.HomeLead;
import app.util.Preferences;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ReportCallback implements WebServiceExecutor.ResultListener {
    final UserHomeFragment owner;

    ReportCallback(UserHomeFragment home) {
        owner = home;
    }

    @Override
    public void onResult(Object result) {
        try {
            if (result instanceof HomeLead) {
                owner.userProfile = (HomeLead) result;
                // Null, empty, the literal text "null" and the placeholder itself all count as
                // missing, so a lead already marked is saved again.
                if (owner.userProfile.getRatingRemarks() == null
                        || owner.userProfile.getRatingRemarks().contentEquals("null")
                        || owner.userProfile.getRatingRemarks().contentEquals("Report Not Available")
                        || owner.userProfile.getRatingRemarks().length() < 1) {
                    owner.userProfile.setRatingRemarks("Report Not Available");
                    owner.reportDao.save(owner.userProfile);
                }
                // The report tab and tab refresh run for every HomeLead result, whether or not the
                // remarks were replaced.
                Preferences.showMessage(owner.tabbar, PrefKeys.PREFS_NAME, PrefKeys.REPORT_MESSAGE, 3);
                owner.tabbar.showReportTab();
                owner.tabbar.refreshTabBadges();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
