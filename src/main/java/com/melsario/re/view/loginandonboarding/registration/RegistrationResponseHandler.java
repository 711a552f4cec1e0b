/*
 * Handles the agent registration reply. A LeadDetails result starts the photo upload. Any other
 * result, including null, is turned into text with String.valueOf and shown in an error dialog.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.homeprofile.model.LeadDetails;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class RegistrationResponseHandler implements WebServiceExecutor.ResultListener {

    final AgentRegistrationActivity activity;

    RegistrationResponseHandler(AgentRegistrationActivity collateReceiptActivity) {
        this.activity = collateReceiptActivity;
    }


    @Override
    public void onResult(Object object) {
        if (object instanceof LeadDetails) {
            activity.uploadPhoto();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, String.valueOf(object));
        }
    }
}
