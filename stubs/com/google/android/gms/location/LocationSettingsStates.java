// Stand-in for Google Play services' LocationSettingsStates.
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
