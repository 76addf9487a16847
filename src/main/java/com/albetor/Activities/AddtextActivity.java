/*
 * Fills the font spinner from StickerUtils.fontFiles. When the add button is tapped, it packs the
 * five choices into the result's extras and closes.
 */
package com.albetor.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.util.StickerUtils;

import com.hot.photos.R;

/**
 * Asks for a text sticker's text, colour, font, pattern and gradient, and returns them to the
 * editor. The first pattern and gradient entries mean none.
 */
public class AddtextActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        final EditText text = findViewById(R.id.text);
        final Spinner color = findViewById(R.id.color);
        final Spinner font = findViewById(R.id.font);
        final Spinner pattern = findViewById(R.id.pattern);
        final Spinner gradient = findViewById(R.id.gradient);
        font.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, StickerUtils.fontFiles));
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("TEXT", text.getText().toString());
                // The colour spinner's items must be strings that Color.parseColor accepts, such
                // as "#FF0000"; anything else throws IllegalArgumentException.
                data.putExtra("TEXT_COLOR", Color.parseColor((String) color.getSelectedItem()));
                // An index into StickerUtils.fontFiles.
                data.putExtra("TEXT_TYPEFACE_POS", font.getSelectedItemPosition());
                // Position 0 means none. Choosing 2 sends enabled true with position 1; choosing 0
                // sends false with position 0.
                data.putExtra("TEXT_PATTERN_ENABLED", pattern.getSelectedItemPosition() > 0);
                // With nothing selected the position is -1, and max raises it to 0, while the
                // enabled flag above stays false.
                data.putExtra("TEXT_PATTERN_POS", Math.max(pattern.getSelectedItemPosition() - 1, 0));
                data.putExtra("TEXT_SHADER_ENABLED", gradient.getSelectedItemPosition() > 0);
                data.putExtra("TEXT_SHADER_POS", Math.max(gradient.getSelectedItemPosition() - 1, 0));
                // The result is set before finish so the editor receives it.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
