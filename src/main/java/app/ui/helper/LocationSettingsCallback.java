package app.ui.helper;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Asks the user to change the location settings when the settings check needs a resolution
 */
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {

    final LocationProvider owner;

    LocationSettingsCallback(LocationProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        locationSettingsResult.getLocationSettingsStates();
        // Status codes other than the two cases below get no action.
        switch (status.getStatusCode()) {
            // The settings already meet the request; nothing to do.
            case LocationSettingsStatusCodes.SUCCESS:

                break;
            // Request code 1000 comes back in the owner activity's onActivityResult, which has to
            // match it to see the user's choice.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog that lets the user change the location settings.
                    status.startResolutionForResult(owner.activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
        }
    }

}
