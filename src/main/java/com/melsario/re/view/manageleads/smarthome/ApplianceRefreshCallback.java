/*
 * Reloads the smart appliance list on the owning activity only when the web service reply is a
 * JSONObject. Any other reply type is ignored. Exceptions from the reload are printed and
 * swallowed.
 */
package com.melsario.re.view.manageleads.smarthome;

import org.json.JSONObject;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ApplianceRefreshCallback implements WebServiceExecutor.ResultListener {
    final ManageSmartApplianceActivity activity;

    ApplianceRefreshCallback(ManageSmartApplianceActivity activity) {
        this.activity = activity;
    }

    public void onResult(final Object object) {
        if(object instanceof JSONObject){
            try{
                this.activity.loadSmartAppliances();
            }catch(Exception ec){
                ec.printStackTrace();
            }
        }
    }
}
