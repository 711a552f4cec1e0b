/*
 * Stores the appliance list from a web service reply on the owning activity when it is an
 * ArrayList, then has that activity refresh its device states.
 */
package com.melsario.re.view.manageleads.smarthome;

import java.util.ArrayList;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ApplianceListCallback implements WebServiceExecutor.ResultListener {
    final ManageSmartApplianceActivity activity;

    ApplianceListCallback(ManageSmartApplianceActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        try{

            if(result!=null&&result instanceof ArrayList){
                this.activity.appliances = (ArrayList) result;
            }
            // Runs even when the result is null or not a list, so the previous appliances are kept
            // and refreshed again.
            this.activity.refreshDeviceStates();
        }catch(Exception ec){
            ec.printStackTrace();
        }
    }
}
