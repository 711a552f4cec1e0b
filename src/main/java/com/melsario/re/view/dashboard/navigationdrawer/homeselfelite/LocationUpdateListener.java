/*
 * Receives location fixes from LocationProvider while AddMelsaRioLite is loading, reverse-geocodes
 * them, writes street, unit and postal code into the form and selects the matching state.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import android.location.Location;
import android.widget.Toast;

import app.ui.helper.AddressGeocoder;
import app.ui.helper.LocationProvider;
import app.homeprofile.model.AddressDetails;
import app.payments.RequiredFieldsWatcher;

import java.io.IOException;

class LocationUpdateListener implements LocationProvider.LocationCallback {
    final AddMelsaRioLite activity;

    LocationUpdateListener(AddMelsaRioLite addMelsaRioLite) {
        this.activity = addMelsaRioLite;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive after the timeout, or after an earlier fix cleared the loading flag,
        // are ignored, so a successful lookup fills the form once.
        if (activity.isLoading()) {
            try {
                // ...grab the user address
                String state = "";
                AddressDetails value = AddressGeocoder.lookupAddress(activity.context, location.getLatitude(), location.getLongitude());
                activity.addressField.setText(value.getStreet());
                activity.cityField.setText(value.getUnit());
                activity.zipField.setText(value.getPostalCode());

                // ...set the position of state in spinner
                if (value.getCounty() != null && !value.getCounty().equals("null")) {
                    // The text "null" counts as a missing county, so the state then stays empty.
                    state = value.getCounty();
                }

                // indexOf matches ignoring case and outer spaces, e.g. " texas" finds "Texas";
                // with no match it returns 0, the "Select" entry.
                activity.stateSpinner.setSelection(activity.indexOf(state, activity.states));

                // ...refresh form watcher
                new RequiredFieldsWatcher(activity).watch(activity.zipField, activity.addressField, activity.cityField, activity.homeSizeField);

                // ...disable the dialog
                activity.hideLoading();
                activity.setLoading(false);
                // Cancelling the timer keeps its onFinish from running later.
                activity.cancelTimeout();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity.context, "Unable to fetch your current location", Toast.LENGTH_LONG).show();
                activity.hideLoading();
                activity.setLoading(false);
                activity.cancelTimeout();
            }
        }
    }
}
