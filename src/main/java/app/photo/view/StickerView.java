/*
 * Every sticker shares one opacity seek bar and the editor's panels, and touching a sticker takes
 * them over. showControls calls EditActivity.hideTextStickerControls, swaps the panels and
 * registers this sticker as the seek bar's listener. onTouchEvent then follows raw screen
 * positions and moves the view by translation. onDraw adds the dashed border while controlsShown
 * is true.
 */
package app.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.albetor.Activities.EditActivity;

/**
 * A sticker over the photo. Touching it shows its controls (a dashed border) and the opacity bar,
 * whose seek bar then sets this sticker's opacity; dragging moves it; a tap without a drag is a
 * click.
 */
public abstract class StickerView extends FrameView implements SeekBar.OnSeekBarChangeListener {
    public SeekBar opacitySeekBar;
    public LinearLayout opacityLayout, navigationMenu, framesLayout;
    public boolean controlsShown, dragged;
    public float lastX, lastY;
    public Paint borderPaint = new Paint();

    public StickerView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu, LinearLayout framesLayout) {
        super(context);
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        this.navigationMenu = navigationMenu;
        this.framesLayout = framesLayout;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        // The dashes are 12 pixels drawn and 8 pixels skipped.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        // A ViewGroup skips onDraw by default, so without this line the border would not be drawn.
        setWillNotDraw(false);
    }

    public void showControls() {
        EditActivity.hideTextStickerControls();
        controlsShown = true;
        invalidate();
        navigationMenu.setVisibility(GONE);
        framesLayout.setVisibility(GONE);
        opacityLayout.setVisibility(VISIBLE);
        // The seek bar is shared, so its listener is still the last sticker touched. Detaching it
        // first stops setProgress from changing that sticker's opacity.
        opacitySeekBar.setOnSeekBarChangeListener(null);
        // The seek bar shows opacity as a percentage: an alpha of 0.4 shows as 40.
        opacitySeekBar.setProgress(Math.round(getAlpha() * 100));
        opacitySeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void hideControls() {
        controlsShown = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controlsShown) {
            // The rectangle is inset by 2 so the 3-pixel stroke, centred on the edge, stays inside
            // the view.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                showControls();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves, and that would
                // shift view-relative ones.
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Each move event is tested on its own: two moves of 3 pixels shift the sticker by
                // 6 but still count as a tap. Once set, dragged stays true until the next down
                // event.
                dragged |= Math.abs(dx) + Math.abs(dy) > 4;
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // These are updated after every event, down included, so the first move is measured from
        // where the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event, down included, is what lets the move and up events reach this
        // view.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 40 gives an alpha of 0.4.
        setAlpha(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
