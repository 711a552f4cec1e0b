// Stand-in for Google Maps' MapsInitializer (nothing to load for the stand-in map).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
