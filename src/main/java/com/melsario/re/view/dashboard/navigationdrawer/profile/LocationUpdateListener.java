/*
 * Fills the profile address fields from a device location while the activity is locating. It
 * reverse-geocodes the coordinates and writes street, unit and postal code into the address, city
 * and zip fields. It then picks the state from the county and re-attaches the required-fields
 * watcher. Success and an IOException both end the same way: progress is hidden, the locating flag
 * is cleared and the timer is cancelled.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.location.Location;
import android.widget.Toast;

import app.homeprofile.model.AddressDetails;
import app.payments.RequiredFieldsWatcher;
import app.ui.helper.AddressGeocoder;
import app.ui.helper.LocationProvider;

import java.io.IOException;

class LocationUpdateListener implements LocationProvider.LocationCallback {
    final REAgentProfileActivity activity;

    LocationUpdateListener(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive after locating has ended, for example after ProgressTimer has cleared
        // the flag, are ignored.
        if (activity.isLocating()) {
            try {
                AddressDetails addressDetails = AddressGeocoder.lookupAddress(activity, location.getLatitude(), location.getLongitude());
                activity.addressField.setText(addressDetails.getStreet());
                activity.cityField.setText(addressDetails.getUnit());
                activity.zipField.setText(addressDetails.getPostalCode());
                String state = "";
                // A null county, or the literal text "null", leaves the state as an empty string.
                if (addressDetails.getCounty() != null && !addressDetails.getCounty().equals("null"))
                    state = addressDetails.getCounty();
                activity.stateSpinner.setSelectedItem(state);
                new RequiredFieldsWatcher(activity).watch(activity.firstNameField, activity.lastNameField,
                        activity.businessNameField, activity.emailField,
                        activity.phoneField, activity.addressField,
                        activity.cityField, activity.zipField);
                activity.hideProgress();
                activity.setLocating(false);
                activity.cancelTimer();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Unable to fetch your current location", Toast.LENGTH_LONG).show();
                activity.hideProgress();
                activity.setLocating(false);
                activity.cancelTimer();
            }
        }
    }
}
