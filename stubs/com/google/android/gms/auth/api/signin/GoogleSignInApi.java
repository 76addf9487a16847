package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Sign-In (sign-in is not rebuilt here): only sign-out.
 */
public interface GoogleSignInApi {
    PendingResult<Status> signOut(GoogleApiClient client);
}
