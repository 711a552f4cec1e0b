/*
 * Handles the UpdateHomeInfo reply for HomeInfoDialog: a positive Integer counts as success, sends
 * a lead in the basic flavor and then loads the profile, while any other result is shown in an
 * error dialog as message text.
 */
package com.melsario.app.ui.view.custom_views;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class HomeInfoCallback implements WebServiceExecutor.ResultListener {
    final HomeInfoDialog owner;

    HomeInfoCallback(HomeInfoDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && ((Integer) result).intValue() > 0) {
            if (AppFlavor.isBasic())
                NetworkUtils.sendLead(owner.activityRef.get(), "Lead-droid");
            owner.loadProfile();
        } else {
            DialogFactory.showOkDialog(owner.activityRef.get(), PrefKeys.ERROR_TITLE, (String) result);
        }
    }
}
