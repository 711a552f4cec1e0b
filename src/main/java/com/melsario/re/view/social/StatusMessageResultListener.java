/*
 * Reads a web-service result as a JSON object with a statuscode. A code of zero or less shows the
 * server's message in a dialog, and settings are reloaded in both cases.
 */
package com.melsario.re.view.social;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import org.json.JSONObject;

class StatusMessageResultListener implements WebServiceExecutor.ResultListener
{
    final SocialFragment fragment;
    
    StatusMessageResultListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object o) {
        // A result that is not a JSONObject, or one missing a key, throws and is only logged, so
        // settings are not reloaded then.
        try {
            final JSONObject jsonObject = (JSONObject)o;
            if (jsonObject.getInt("statuscode") <= 0) {
                DialogFactory.createDialogWithListener(this.fragment.activity, PrefKeys.DIALOG_TITLE, jsonObject.getString("message"), null).show();
            }
            this.fragment.fetchSocialSettings();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
