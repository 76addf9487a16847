/*
 * Keeps a texture tile's position and, on a tap, has the editor reached through the adapter's
 * context load that texture.
 */
package app.photo.activity;

import android.view.View;

import com.albetor.Activities.EditActivity;

public class TextureClickListener implements View.OnClickListener {
    public EditActivity.TextureAdapter adapter;
    public int position;

    public TextureClickListener(EditActivity.TextureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((EditActivity) adapter.context).loadTextureImage(position);
    }
}
