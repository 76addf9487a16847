/*
 * Builds a four-column GridView in code over SmileyResources.smileys, each cell a new padded
 * ImageView. The tapped position goes back to the caller as the activity's result.
 */
package com.albetor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.util.SmileyResources;

/**
 * A grid of the smileys; the one tapped goes back to the editor as category "1" and its position.
 */
public class SmileyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell per smiley, six with the current array.
                return SmileyResources.smileys.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the drawable's resource id, not an image.
                return SmileyResources.smileys[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(SmileyActivity.this);
                image.setImageResource(SmileyResources.smileys[position]);
                // setPadding takes pixels, so the gap does not scale with screen density.
                image.setPadding(16, 16, 16, 16);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("CATAGORY_NAME", "1");
                // The position indexes SmileyResources.smileys, which the receiving screen needs
                // to pick the same drawable.
                data.putExtra("SELECT_SMILEY_POSITION", position);
                // Setting RESULT_OK and then finishing returns the choice to the screen that
                // started this one for a result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(grid);
    }
}
