package com.albetor.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only opened by this code; nothing more is known of it. It shows its name in its bar.
 */
public class SettingsActivity extends AppCompatActivity {
}
