/*
 * Handles the address-validation reply for AddLeadActivity. A JSON array counts as a validated
 * address only when the zipcode of its first entry matches the zip field exactly. On a match it
 * either updates the existing lead or submits a new one, and on a mismatch it shows an alert. Any
 * other reply is shown as the alert text.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressValidationCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;

    AddressValidationCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            if(result instanceof JSONArray) {
                // Only the first entry of the array is checked; any later candidates are ignored.
                JSONObject obj=((JSONArray) result).getJSONObject(0);
                // The match is exact text equality with what the user typed, so "12345" against
                // "12345-6789" counts as a mismatch and leads to the invalid-address alert.
                if(obj.getJSONObject("components").getString("zipcode").contentEquals(activity.zipField.getText().toString())) {
                    // A non-null lead on the activity means an existing lead is being edited, so
                    // the profile is updated instead of creating a new lead.
                    if (activity.lead != null) {
                        activity.updateProfile();
                    } else {
                        activity.submitNewLead();
                    }
                }
                else{
                    DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, activity.getString(R.string.incalid_address_combinations));
                }
            }else{

                    // Any result that is not an array is treated as an error message and shown as
                    // is.
                    DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, (String) result);
            }
        } catch (JSONException e) {
            // An empty array or missing keys end here: the exception is logged and the
            // address is reported as invalid.
            e.printStackTrace();
            DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, activity.getString(R.string.incalid_address_combinations));
        }
    }
}
