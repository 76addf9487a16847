package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' pending result (sign-in is not rebuilt here).
 */
public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback);
}
