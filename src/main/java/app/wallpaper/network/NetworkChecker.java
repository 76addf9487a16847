/*
 * Binds a context to NetworkUtils.isNetworkAvailable, so callers can check the connection with one
 * object.
 */
package app.wallpaper.network;

import android.content.Context;

import app.util.NetworkUtils;

public class NetworkChecker {

    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
