/*
 * Shows StickerUtils.finalBitmap in a full-screen ImageView built in code. The bitmap must be
 * stored before this screen starts, since nothing is passed in its intent.
 */
package com.albetor.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.util.StickerUtils;

/**
 * Shows the picture that the editor captured.
 */
public class FinalActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setImageBitmap(StickerUtils.finalBitmap);
        setContentView(image);
    }
}
