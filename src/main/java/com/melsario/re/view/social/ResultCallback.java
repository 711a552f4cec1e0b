/*
 * Handles a web-service result by reading it as a JSON object with a statuscode. A code of zero or
 * below shows the object's message in an alert, and the fragment then reloads its social state.
 */
package com.melsario.re.view.social;

import org.json.JSONObject;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ResultCallback implements WebServiceExecutor.ResultListener {

    final SocialMarketingFragment owner;

    ResultCallback(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        try {

            JSONObject object = (JSONObject) obj;
            int responseCode = object.getInt("statuscode");
            if (responseCode <= 0) {
                DialogFactory.createDialogWithListener(owner.activity,
                        PrefKeys.ALERT_TITLE, object.getString("message"), null)
                        .show();
            }
            owner.loadSocialState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
