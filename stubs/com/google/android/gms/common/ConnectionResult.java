package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result (sign-in is not rebuilt here).
 */
public class ConnectionResult {
}
