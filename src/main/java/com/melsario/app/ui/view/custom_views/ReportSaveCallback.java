/*
 * Handles the GetProfile reply for HomeInfoDialog: a HomeLead with missing or empty remarks gets
 * "Report Not Available" and is saved through UserRepository, and then the dialog is dismissed.
 */
package com.melsario.app.ui.view.custom_views;

import app.homeprofile.model.HomeLead;

import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ReportSaveCallback implements WebServiceExecutor.ResultListener {
    final HomeInfoDialog owner;

    ReportSaveCallback(HomeInfoDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResult(Object result) {
        try {
            if (result instanceof HomeLead) {
                HomeLead value = (HomeLead) result;
                if (value.getRatingRemarks() == null
                        || value.getRatingRemarks().length() < 1) {
                    value.setRatingRemarks("Report Not Available");
                    UserRepository dao = new UserRepository(owner.activityRef.get());
                    dao.save(value);
                }
            }

            // Dismiss runs for any result type, but an exception while saving skips it and leaves
            // the non-cancelable dialog open.
            owner.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
