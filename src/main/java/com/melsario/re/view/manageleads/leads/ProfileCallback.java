/*
 * Stores a returned HomeLead on LeadDetailFragment and binds it, then loads the street view image
 * only for leads marked as registered.
 */
package com.melsario.re.view.manageleads.leads;

import app.homeprofile.model.HomeLead;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ProfileCallback implements WebServiceExecutor.ResultListener {
    final LeadDetailFragment owner;

    ProfileCallback(LeadDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof HomeLead) {
            // The lead is assigned before bindLeadData runs, because binding reads it from the
            // fragment.
            owner.lead = (HomeLead) result;
            owner.bindLeadData();
            // The flag is trimmed and lower-cased first, so " TRUE " matches while "yes" does not.
            if (owner.lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                owner.loadStreetViewImage();
            }
        }
    }
}
