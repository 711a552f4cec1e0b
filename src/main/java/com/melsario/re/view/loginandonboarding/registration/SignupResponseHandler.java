/*
 * Handles the signup web service reply for ReGetStartedActivity. On a LeadDetails result it stores
 * the new account's details in the PREFS_NAME preferences and deletes all rows in contact_detail.
 * For the Re flavor it also logs an analytics event and records the signup source. It then retries
 * the storage permission, fetches appliance manufacturers and registers the device. Any other
 * result is cast to JSONObject and its "message" is shown in an error dialog.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.os.Bundle;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.homeprofile.model.LeadDetails;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.payments.AccountActions;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class SignupResponseHandler implements WebServiceExecutor.ResultListener {
    final ReGetStartedActivity activity;

    SignupResponseHandler(ReGetStartedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof LeadDetails) {
            LeadDetails lead = (LeadDetails) result;

            // Marks signup as no longer required before the lead's fields are copied into
            // preferences, one key per value as paired below.
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_SIGNUP_REQUIRED, false);
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_TAG, lead.getToken());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID, String.valueOf(lead.getAgentId()));
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_COUNT, lead.getAdminFlag());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_COMPANY, lead.getCompanyName());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_NAME, lead.getFirstName());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_FIRST_NAME, lead.getFirstName());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_NAME, lead.getLastName());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_EMAIL, lead.getEmail());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_PRIORITY, lead.getCompanyId());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_COMPANY_NAME, lead.getCompanyName());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_SCORE, lead.getSpecialityId());
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_COUNTRY, lead.getPhone());

            // Only non-Re flavors also store the company name under KEY_NOTES.
            if (!AppFlavor.isRe())
                Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_NOTES, lead.getCompanyName());

            // Every successful signup empties the local contact_detail table, so contacts stored
            // under a previous account are not carried over.
            EdmApplication.getSqliteDatabase().execSQL("DELETE FROM contact_detail");

            // The analytics event and the signup source are recorded only for the Re flavor.
            if (AppFlavor.isRe()) {
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "New Agent Signup");
                EdmApplication.analytics.logEvent("select_content", bundle);

                NetworkUtils.setSignupSource(activity, "Lead-droid");
            }

            activity.retryStoragePermission();
            EdmApplication.fetchSmartApplianceManufacturer();
            // The session token is read here, after all the preference writes above have run.
            AccountActions.registerDevice(Preferences.getSessionToken(activity, 0), true);
        } else {
            // Only a JSONException from a missing "message" key is caught; the cast above runs
            // inside the try but is not covered by this catch.
            try {
                JSONObject data = (JSONObject) result;
                DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, data.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
