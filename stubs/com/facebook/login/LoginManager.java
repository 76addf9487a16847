package com.facebook.login;

/**
 * Stand-in for Facebook Login (sign-in is not rebuilt here): no one is ever logged in with
 * Facebook, so logging out has nothing to do.
 */
public class LoginManager {
    public static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
