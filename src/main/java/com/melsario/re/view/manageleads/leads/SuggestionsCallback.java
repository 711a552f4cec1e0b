/*
 * Fills the utility company spinner of AddLeadActivity from a returned list, and on the first list
 * after prefilling it selects the lead's utility company.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class SuggestionsCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;

    SuggestionsCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Results that are not an ArrayList are ignored, and the spinner keeps its old items.
        if (result instanceof ArrayList) {
            activity.lpcSpinner.setItems(activity, (ArrayList) result);
            if (activity.prefilled) {
                // The flag is cleared before selecting, so only this one result reselects the
                // lead's company and later lists leave the user's choice alone.
                activity.prefilled = false;
                activity.lpcSpinner.setSelectedItem(activity.lead.getUtilityCompany());
                activity.updateSubmitState();
            }
        }
    }
}
