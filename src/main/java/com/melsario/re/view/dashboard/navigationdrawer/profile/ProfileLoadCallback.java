package com.melsario.re.view.dashboard.navigationdrawer.profile;

import app.homeprofile.model.LeadDetails;
import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * Stores the reloaded profile in preferences, then shows the updated dialog, whose timeout closes
 * the screen.
 */
class ProfileLoadCallback implements WebServiceExecutor.ResultListener  {
    final REAgentProfileActivity activity;

    ProfileLoadCallback(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object profileResponse) {
        if (profileResponse instanceof LeadDetails) {
            LeadDetails response = (LeadDetails) profileResponse;
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_TAG, response.getTag());
            // AGENT_ID is written from getAge(). UpdateAgentEmailPasswordActivity reads this key
            // to look up the agent and to send the update.
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID, String.valueOf(response.getAge()));
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_NAME, response.getName());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_EMAIL, response.getEmail());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_NOTES, response.getNotes());
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_PRIORITY, response.getPriority());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_COMPANY, response.getCompany());
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_SCORE, response.getScore());
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_COUNTRY, response.getCountry());
            DialogFactory.createDialogWithListener(activity, PrefKeys.PROFILE_UPDATED_TITLE,
                    PrefKeys.PROFILE_UPDATED_MESSAGE, new FinishDialogListener(this)).show();

        } else {
            DialogFactory.showOkDialog(
                    activity,
                    PrefKeys.ERROR_TITLE,
                    String.valueOf(profileResponse)
            );
        }
    }
}
