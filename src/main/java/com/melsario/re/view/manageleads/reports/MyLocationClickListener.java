package com.melsario.re.view.manageleads.reports;

/**
 * c() moves googleMap back to the activity's cameraPosition and always returns true.
 */
class MyLocationClickListener implements com.google.android.gms.maps.c_2.a_2 {
        final ReSolarReportActivity activity;

        MyLocationClickListener(final ReSolarReportActivity reSolarReportActivity) {
            this.activity =reSolarReportActivity;
        }

        @Override
        public boolean c() {
            this.activity.googleMap.a(com.google.android.gms.maps.b_2.a(this.activity.cameraPosition));
            return true;
        }
}
