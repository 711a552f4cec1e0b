/*
 * Makes the map's My Location button move the camera back to the fragment's stored camera
 * position. Returning true consumes the click, so the map's default move to the device location
 * does not run.
 */
package com.melsario.app.ui.view.solar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    final SolarReportFragment fragment;
    MyLocationButtonListener(SolarReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onMyLocationButtonClick() {
        fragment.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(fragment.cameraPosition));
        return true;
    }
}
