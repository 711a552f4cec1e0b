package com.melsario.re.shadows;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only geocoder: the place at any point is the address the test sets. */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    public static Address place;

    @Implementation
    protected static boolean isPresent() { return true; }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        List<Address> list = new ArrayList<>();
        if (place != null) list.add(place);
        return list;
    }
}
