/*
 * Street View panorama callback that moves the panorama to the given location when it is ready,
 * but only if the activity started without a saved state bundle.
 */
package com.melsario.re.view.manageleads.leads;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

class StreetViewReadyCallback implements com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback {
    final StreetViewActivity activity;
    final Bundle savedState;
    final LatLng location;

    StreetViewReadyCallback(StreetViewActivity activity, Bundle data, LatLng latLng) {
        this.activity = activity;
        savedState = data;
        location = latLng;
    }

    @Override
    public void onStreetViewPanoramaReady(com.google.android.gms.maps.StreetViewPanorama googleMap) {
        // When a saved bundle exists, the panorama's position is left unchanged.
        if (savedState == null) {
            googleMap.setPosition(location);
        }
    }
}
