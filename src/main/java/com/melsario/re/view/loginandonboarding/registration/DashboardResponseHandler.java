/*
 * Handles a web service result during registration. A LeadDetails result opens the agent dashboard
 * and clears the task. A JSON result is checked for an authentication status that calls for a
 * subscription dialog.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.content.Intent;

import app.homeprofile.model.LeadDetails;
import app.payments.AccountActions;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DashboardResponseHandler implements WebServiceExecutor.ResultListener {

    final AgentRegistrationActivity activity;

    DashboardResponseHandler(AgentRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        try {
            if (object instanceof LeadDetails) {
                activity.startActivity(new Intent(activity.getApplicationContext(), AgentDashboardActivity.class));
                // finishAffinity closes this activity and those below it in the same task, so Back
                // from the dashboard does not return to registration.
                activity.finishAffinity();
            } else if (object instanceof JSONObject) {
                JSONObject jsonObject = ((JSONObject) object).getJSONObject("data");
                if (jsonObject.has("authenticationstatus")) {
                    // Only a status other than 1 shows the dialog; status 1 or a missing
                    // "authenticationstatus" key does nothing. The five dialog values are read
                    // from the nested object, and a missing one throws JSONException, which is
                    // only printed.
                    if (jsonObject.getJSONObject("authenticationstatus").getInt("status") != 1) {
                        jsonObject = jsonObject.getJSONObject("authenticationstatus");
                        AccountActions.showSubscriptionDialog(activity, jsonObject.getString("message"),
                                jsonObject.getString("buttontext"),
                                jsonObject.getString("navigateto"),
                                jsonObject.getBoolean("haspaymentplatform"),
                                0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
