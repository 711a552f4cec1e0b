// Stand-in for Google Maps' StreetViewPanorama: keeps the position and shows it on its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanorama {
    private final TextView view;
    private LatLng position;

    StreetViewPanorama(TextView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (view != null) view.setText("Street View\n" + position.latitude + ", " + position.longitude);
    }

    public LatLng getPosition() {
        return position;
    }
}
