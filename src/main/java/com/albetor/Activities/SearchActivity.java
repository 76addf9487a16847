/*
 * Stores the search text in a static field and shows it as the title, then adds a
 * SearchWallpaperFragment to the content area.
 */
package com.albetor.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.search.wallpapers.SearchWallpaperFragment;

/**
 * Shows the wallpapers found for the "searchstring" extra.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * One value for the whole process; each new search overwrites it.
     */
    public static String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = getIntent().getStringExtra("searchstring");
        setTitle(query);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SearchWallpaperFragment()).commit();
    }
}
