// Stand-in for Google Maps' StreetViewPanorama: shows the position on its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanorama {
    private final TextView view;

    StreetViewPanorama(TextView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        if (view != null) view.setText("Street View\n" + position.latitude + ", " + position.longitude);
    }
}
