/*
 * Launcher screen: onCreate hands straight to HomeActivity and finishes itself, so Back from home
 * never lands here. The static helper lets any screen briefly block repeat taps on a view.
 */
package com.albetor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: it opens the home screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Disables the view for one second, so a double tap acts once.
     */
    public static void disablefor1sec(final View view) {
        view.setEnabled(false);
        // The Runnable is posted to the view's own queue, so after 1000 ms it re-enables that view
        // on the UI thread; the parameter is final so the anonymous class can capture it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() comes after startActivity so the next screen is already queued when this one is
        // removed from the back stack.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
