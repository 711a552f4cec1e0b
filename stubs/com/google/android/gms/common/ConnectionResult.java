// Stand-in for Google Play services' ConnectionResult (the stand-in's client never fails to connect).
package com.google.android.gms.common;

public final class ConnectionResult {
}
