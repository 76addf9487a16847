/*
 * Wraps one drawable in an ImageView inside a StickerView, so it gets the sticker's dragging,
 * border and opacity.
 */
package app.photo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An image sticker showing one drawable at its own size.
 */
public class ImageStickerView extends StickerView {

    public ImageStickerView(Context context, Drawable drawable, SeekBar opacitySeekBar, LinearLayout navigationMenu, LinearLayout opacityLayout, LinearLayout framesLayout) {
        // This constructor takes navigationMenu before opacityLayout, while StickerView takes them
        // the other way round.
        super(context, opacitySeekBar, opacityLayout, navigationMenu, framesLayout);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        addView(image);
    }
}
