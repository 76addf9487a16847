/*
 * Ends sticker editing when a text sticker is tapped. The state it changes is held in static
 * members of EditActivity and is reached without an instance.
 */
package app.photo.activity;

import android.view.View;

import com.albetor.Activities.EditActivity;
import com.albetor.Activities.SplashActivity;

/**
 * A tap on a text sticker closes the opacity panel if it is open, brings back the navigation menu
 * and hides the controls of every sticker.
 */
public class TextStickerClickListener implements View.OnClickListener {
    public EditActivity activity;

    public TextStickerClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.disablefor1sec(v);
        EditActivity.stickerInteracting = false;
        // The navigation menu comes back only if the opacity panel was open; otherwise the menus
        // are left as they are.
        if (EditActivity.opacityLayout.getVisibility() == View.VISIBLE) {
            EditActivity.opacityLayout.setVisibility(View.GONE);
            EditActivity.navigationMenu.setVisibility(View.VISIBLE);
        }
        EditActivity.hideAllStickerControls();
    }
}
