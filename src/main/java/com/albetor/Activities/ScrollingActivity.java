/*
 * Stores the user id in a static field and sets the title, then fills the content area with a
 * UserWallpaperFragment.
 */
package com.albetor.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.user.wallpapers.UserWallpaperFragment;

/**
 * Shows the wallpapers uploaded by the user of the "userid" extra, titled with "artistname".
 */
public class ScrollingActivity extends AppCompatActivity {

    /**
     * Static, so opening another artist overwrites it for every instance.
     */
    public static String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userid");
        setTitle(getIntent().getStringExtra("artistname"));
        // Replacing into android.R.id.content shows the fragment without a layout file.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new UserWallpaperFragment()).commit();
    }
}
