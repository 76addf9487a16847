/*
 * Each effect tile has its own listener, which reaches the editor's photo through the adapter's
 * context and then sets or clears its colour filter.
 */
package app.photo.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.albetor.Activities.EditActivity;

/**
 * Applies effect `position` to the photo: position 0 is the original, each other position turns
 * the colours about one of the three colour axes and sets the saturation, both from the position.
 */
public class EffectClickListener implements View.OnClickListener {
    public EditActivity.EffectAdapter adapter;
    public int position;

    public EffectClickListener(EditActivity.EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageView photo = ((EditActivity) adapter.context).galleryImage;
        if (position == 0) {
            photo.clearColorFilter();
            return;
        }
        ColorMatrix effect = new ColorMatrix();
        // Saturation cycles through 0, 0.5, 1 and 1.5 as position rises: position 6 gives 6 % 4 =
        // 2, so 1, which leaves saturation unchanged.
        effect.setSaturation(position % 4 / 2f);
        ColorMatrix rotation = new ColorMatrix();
        rotation.setRotate(position % 3, position * 45f);
        // postConcat applies the rotation after the saturation. Position 5 turns the colours 225
        // degrees about axis 5 % 3 = 2, the blue axis.
        effect.postConcat(rotation);
        photo.setColorFilter(new ColorMatrixColorFilter(effect));
    }
}
