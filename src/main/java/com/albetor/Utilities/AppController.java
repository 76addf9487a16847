/*
 * Application subclass kept in a static field and shared as a singleton; logging calls go to the
 * Android log under one tag.
 */
package com.albetor.Utilities;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * The application object. The events it is told of are recorded in the log.
 */
public class AppController extends Application {

    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is assigned here, so getInstance yields null if called before the
        // application's onCreate has run.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        Log.i("AppController", event);
    }

    public void onLogout(Context context) {
        Log.i("AppController", "Logged out from " + context.getPackageName());
    }
}
