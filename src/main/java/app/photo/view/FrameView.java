/*
 * Base for anything laid over the photo, so the editor can hide each one's controls without
 * knowing its kind.
 */
package app.photo.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view laid over the photo that shows controls while it is being edited.
 */
public abstract class FrameView extends FrameLayout {

    public FrameView(Context context) {
        super(context);
    }

    public abstract void hideControls();
}
