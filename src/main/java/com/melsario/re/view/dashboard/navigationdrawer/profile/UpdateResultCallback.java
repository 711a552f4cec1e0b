/*
 * Turns the reply to the email and password update into a dialog. For a JSONArray reply, the
 * "message" of its first object goes to showAlert, whose timeout completes the email change. Any
 * other reply is shown as text in an error dialog.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

class UpdateResultCallback implements WebServiceExecutor.ResultListener{
    final UpdateAgentEmailPasswordActivity activity;

    UpdateResultCallback(UpdateAgentEmailPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object response2) {
        if(response2 instanceof JSONArray){
            // An empty array or a missing "message" key throws JSONException. The exception is
            // only printed, so no dialog appears.
            try{
                JSONObject resp = ((JSONArray) response2).getJSONObject(0);
                activity.showAlert(activity.getResources().getString(R.string.update_login_info),
                        resp.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, String.valueOf(response2));
        }
    }
}
