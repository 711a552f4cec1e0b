package com.melsario.re.shadows;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only geocoder: every address lies at the point the test sets. */
@Implements(Geocoder.class)
public class ShadowLeadGeocoder {
    public static double latitude = 39.96, longitude = -83.0;

    @Implementation
    protected static boolean isPresent() { return true; }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        Address a = new Address(Locale.US);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        List<Address> list = new ArrayList<>();
        list.add(a);
        return list;
    }
}
