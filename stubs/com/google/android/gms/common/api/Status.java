package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' result status (sign-in is not rebuilt here); 0 is success.
 */
public final class Status {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
