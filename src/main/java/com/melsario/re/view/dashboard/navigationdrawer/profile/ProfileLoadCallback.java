/*
 * Handles the profile fetch result. A LeadDetails response is copied key by key into the shared
 * preferences file. A success dialog then follows, and its timeout closes the activity through
 * FinishDialogListener. Any other response appears as text in an error dialog.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import app.homeprofile.model.LeadDetails;
import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ProfileLoadCallback implements WebServiceExecutor.ResultListener  {
    final REAgentProfileActivity activity;

    ProfileLoadCallback(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object profileResponse) {
        if (profileResponse instanceof LeadDetails) {
            LeadDetails response = (LeadDetails) profileResponse;
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_TAG, response.getToken());
            // AGENT_ID is written from getAgentId(). UpdateAgentEmailPasswordActivity reads this
            // key to look up the agent and to send the update.
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID, String.valueOf(response.getAgentId()));
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_NAME, response.getFirstName());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_EMAIL, response.getEmail());
            // The company name is written under both AGENT_NOTES and AGENT_COMPANY. The company id
            // and speciality id go through the generic put rather than putString.
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_NOTES, response.getCompanyName());
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_PRIORITY, response.getCompanyId());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_COMPANY, response.getCompanyName());
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_SCORE, response.getSpecialityId());
            // AGENT_COUNTRY receives the phone number from the response.
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_COUNTRY, response.getPhone());
            DialogFactory.createDialogWithListener(activity, PrefKeys.PROFILE_UPDATED_TITLE,
                    PrefKeys.PROFILE_UPDATED_MESSAGE, new FinishDialogListener(this)).show();

        } else {
            // String.valueOf turns a null response into the text "null", so the dialog always has
            // a message.
            DialogFactory.showOkDialog(
                    activity,
                    PrefKeys.ERROR_TITLE,
                    String.valueOf(profileResponse)
            );
        }
    }
}
