package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the image cropper library, which no registry serves: shows a picture with a crop
 * rectangle. Dragging inside the rectangle moves it, dragging near its lower right corner resizes
 * it; it stays within the picture.
 */
public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public Guidelines guidelines = Guidelines.ON_TOUCH;
    public Bitmap bitmap;
    public RectF cropRect;
    public boolean touching, resizing;
    public float lastX, lastY;
    public Paint paint = new Paint();

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = null;
        super.setImageBitmap(bitmap);
    }

    /** The picture's bounds in view coordinates. */
    public RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (cropRect == null && bitmap != null) {
            RectF bounds = imageBounds();
            cropRect = new RectF(bounds);
            cropRect.inset(bounds.width() / 10, bounds.height() / 10);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cropRect, paint);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3, y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect == null) {
            return false;
        }
        float dx = event.getX() - lastX, dy = event.getY() - lastY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Only the lower right corner, within 60 pixels, starts a resize; the library lets
                // every corner and edge be dragged.
                resizing = Math.hypot(event.getX() - cropRect.right, event.getY() - cropRect.bottom) < 60;
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = imageBounds();
                if (resizing) {
                    // Each side is kept at least 40 pixels long, whereas the library takes its
                    // minimum crop size from its options in dp.
                    cropRect.right = Math.max(cropRect.left + 40, Math.min(bounds.right, cropRect.right + dx));
                    cropRect.bottom = Math.max(cropRect.top + 40, Math.min(bounds.bottom, cropRect.bottom + dy));
                } else {
                    cropRect.offset(Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, dx)),
                            Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, dy)));
                }
                break;
            default:
                touching = false;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    /** The part of the picture inside the crop rectangle, at the picture's own resolution. */
    public Bitmap getCroppedImage() {
        // Rotation and flips are not taken into account, and there is no overload for a requested
        // output size as in the library.
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        RectF rect = new RectF(cropRect);
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        toBitmap.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left)), top = Math.max(0, Math.round(rect.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(rect.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(rect.height()));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
