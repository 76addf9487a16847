/*
 * The text fills the whole sticker, centred. setPattern and setShader both replace the shader on
 * the TextView's paint, so whichever is called later wins. Passing false leaves the current shader
 * in place.
 */
package app.photo.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hot.photos.R;

/**
 * A text sticker: its text in a colour and font, filled with a repeated pattern or a gradient when
 * those are enabled.
 */
public class TextStickerView extends StickerView {
    /**
     * Indexed by the pattern position; a position outside 0 to 2 throws.
     */
    public static int[] patterns = {R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3};
    /**
     * The start and end colours of each gradient, indexed by position.
     */
    public static int[][] gradients = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN}, {Color.MAGENTA, Color.GREEN}};
    public TextView textView;

    public TextStickerView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu, LinearLayout framesLayout) {
        super(context, opacitySeekBar, opacityLayout, navigationMenu, framesLayout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels.
        textView.setTextSize(32);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setPattern(int position, boolean enabled) {
        if (enabled) {
            textView.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), patterns[position]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setShader(int position, boolean enabled) {
        if (enabled) {
            // The width comes from the text at call time, so set the text first. Text 200 pixels
            // wide gives a gradient from x 0 to 200, with the end colour held beyond that.
            float width = textView.getPaint().measureText(textView.getText().toString());
            textView.getPaint().setShader(new LinearGradient(0, 0, width, 0, gradients[position][0], gradients[position][1], Shader.TileMode.CLAMP));
        }
    }
}
