/*
 * Wraps the private "session" SharedPreferences with a getter and setter for each key. Each setter
 * writes through apply, which updates memory at once and writes to disk in the background.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in SharedPreferences. A logged-out session has the user id "0".
 */
public class FilterPrefs {

    public static Activity activity;

    public SharedPreferences prefs;

    public FilterPrefs(Context context) {
        // Every instance opened with this name works on the same stored values.
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("loggedin", false);
    }

    /**
     * The logged-in flag and the user fields are separate keys, so clearing the flag leaves the
     * id, name and other fields stored.
     */
    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("loggedin", loggedIn).apply();
    }

    public String getUserId() {
        return prefs.getString("userid", "0");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userid", userId).apply();
    }

    public String getUserName() {
        // Name, email and image default to an empty string when nothing is stored.
        return prefs.getString("username", "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString("username", userName).apply();
    }

    public String getUserEmail() {
        return prefs.getString("useremail", "");
    }

    public void setUserEmail(String userEmail) {
        prefs.edit().putString("useremail", userEmail).apply();
    }

    public void setUserToken(String userToken) {
        prefs.edit().putString("usertoken", userToken).apply();
    }

    public String getUserImage() {
        return prefs.getString("userimage", "");
    }

    public void setUserImage(String userImage) {
        prefs.edit().putString("userimage", userImage).apply();
    }
}
