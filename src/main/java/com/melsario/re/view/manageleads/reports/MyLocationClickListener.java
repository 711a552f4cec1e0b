/*
 * Sends the map's my-location button back to the saved camera position of a ReSolarReportActivity.
 */
package com.melsario.re.view.manageleads.reports;

/**
 * onMyLocationButtonClick() moves map back to the activity's cameraPosition and always returns
 * true.
 */
class MyLocationClickListener implements com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener {
        final ReSolarReportActivity activity;

        MyLocationClickListener(final ReSolarReportActivity reSolarReportActivity) {
            this.activity =reSolarReportActivity;
        }

        @Override
        public boolean onMyLocationButtonClick() {
            this.activity.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(this.activity.cameraPosition));
            // Returning true marks the click as handled, so the map skips its default move to the
            // device's location.
            return true;
        }
}
