/*
 * Keeps a frame tile's position and, on a tap, has the editor reached through the adapter's
 * context load that frame.
 */
package app.photo.activity;

import android.view.View;

import com.albetor.Activities.EditActivity;

public class FrameClickListener implements View.OnClickListener {
    public EditActivity.FrameAdapter adapter;
    public int position;

    public FrameClickListener(EditActivity.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((EditActivity) adapter.context).loadFrameImage(position);
    }
}
