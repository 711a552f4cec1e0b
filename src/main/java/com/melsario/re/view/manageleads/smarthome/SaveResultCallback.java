/*
 * Handles the reply to saving a smart appliance: a JSONObject closes the update screen, and any
 * other result is shown in an OK dialog.
 */
package com.melsario.re.view.manageleads.smarthome;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class SaveResultCallback implements WebServiceExecutor.ResultListener {
    final UpdateSmartApplianceActivity activity;

    SaveResultCallback(UpdateSmartApplianceActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        if(result instanceof JSONObject){
            try {
                this.activity.finish();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }else{
            // The non-JSON result is used as the dialog text, so it must be a String or null.
            DialogFactory.showOkDialog(activity, PrefKeys.DIALOG_TITLE,
                    (String) result);
        }
    }
}
