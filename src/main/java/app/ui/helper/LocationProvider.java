/*
 * Streams device location fixes to a LocationCallback through Google Play services. connect()
 * builds and connects a GoogleApiClient, prepares a high-accuracy request and starts a location
 * settings check whose result LocationSettingsCallback handles. When the client reports
 * onConnected, updates are requested with this object as listener, and each fix is passed on in
 * onLocationChanged.
 */
package app.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    private GoogleApiClient apiClient = null;
    /**
     * Left package-private because LocationSettingsCallback reads owner.activity to start the
     * settings resolution.
     */
    Activity activity;
    private LocationCallback listener;
    private LocationRequest locationRequest;

    public LocationProvider(Activity context, LocationCallback chosenListener) {
        this.activity = context;
        this.listener = chosenListener;
    }

    public void connect() {
        // Only the first call builds a client; later calls do nothing, even after a connection
        // failure.
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
            builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
            apiClient = builder.build();
            apiClient.connect();

            // onConnected reads locationRequest, so it must be created in the same call that
            // starts the connection.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Asks for a fix about every 1000 ms and accepts them no faster than that.
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);

            LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(
                    locationRequest);
            settingsBuilder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsBuilder.build());

            result.setResultCallback(new LocationSettingsCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {

        // Updates are requested when either fine or coarse permission is granted; with neither,
        // nothing is requested and the callback never fires, since no permission request is made
        // here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted, so no updates are requested.
        }
        else {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * A failed connection is not reported, so the callback simply receives no locations.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener!=null)
            listener.onLocationChanged( location);
    }
}
