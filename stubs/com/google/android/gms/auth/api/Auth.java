package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' Auth entry points (sign-in is not rebuilt here): no one is
 * signed in with Google, so signing out always succeeds at once.
 */
public final class Auth {
    /**
     * This is a plain string, whereas the library's is an Api object.
     */
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final GoogleSignInApi GoogleSignInApi = client -> callback -> callback.onResult(new Status(0));
}
