/*
 * Decides what happens after the choices request for LeadDetailFragment returns. It either shows
 * an option dialog or goes straight to the smart appliance manager.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.customviews.SmartHomeOptionDialog;

import java.util.ArrayList;

class ChoicesCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    ChoicesCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        try {
            // A null result, a non-list result or an empty list all skip the dialog and go
            // directly to the manager.
            if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                // The user's pick is handled by DialogOptionListener, which reaches the fragment
                // back through this callback's owner field.
                new SmartHomeOptionDialog(owner.activity, new DialogOptionListener(this)).show();
            } else {
                owner.openSmartApplianceManager();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
