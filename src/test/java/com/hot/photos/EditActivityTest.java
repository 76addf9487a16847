/*
 * Robolectric tests of EditActivity with native graphics, so captured bitmaps hold real pixel
 * colours. editor() opens the editor on a photo from the local server and waits for it to be
 * shown; the helpers click views, catch the screen started for a result, tap list rows and send
 * raw touch events. Results from the child screens (crop, text, smiley) are fed back through
 * receiveResult, as Android would deliver them. Several layouts are read through EditActivity's
 * static fields rather than through an instance.
 */
package com.hot.photos;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetor.Activities.AddtextActivity;
import com.albetor.Activities.EditActivity;
import com.albetor.Activities.FinalActivity;
import com.albetor.Activities.SmileyActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.photo.util.StickerUtils;
import app.photo.view.ImageStickerView;
import app.photo.view.StickerView;
import app.photo.view.TextStickerView;
import server.WallpaperServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests; port 8089 matches the host and port in the FINAL_URI
        // extras.
        WallpaperServer.start(8089);
    }

    /** The gallery's store, as MediaStore.insertImage writes to it: one image file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Registered in galleryPhotoIsCroppedAndShownAndCropButtonCropsCurrentPhoto under the
         * authority "media"; it needs no setup, so onCreate just reports success.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert yields the given uri plus "1", whatever values are passed.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri maps to the one cache file "media", opened in the mode the caller asks
            // for, so bytes written through the inserted uri are what any later read gets back.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media"), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null cursor means any query of this store finds nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The editor as a tapped wallpaper opens it, once its photo is shown. */
    static EditActivity editor() throws Exception {
        // FINAL_URI carries the photo address the editor loads, the same extra a tapped wallpaper
        // sends (see WallpaperListsTest).
        Intent intent = new Intent().putExtra("FINAL_URI", "http://localhost:8089/images/red.png");
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The photo loads asynchronously, so the editor is returned only once galleryImage has a
        // drawable.
        Wait.until(() -> editor.galleryImage.getDrawable() != null);
        return editor;
    }

    /** Clicks the view of id and returns the screen it started for a result. */
    static ShadowActivity.IntentForResult clickForResult(Activity activity, int id, int requestCode) {
        activity.findViewById(id).performClick();
        // If the click started nothing, started is null and the next line throws instead of
        // failing an assertion.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    static void clickItem(RecyclerView list, int position) throws Exception {
        // RecyclerView binds rows only after layout, so the holder for a position may not exist
        // right after the adapter is filled.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; x and y are in the view's own
        // coordinates, since the event is dispatched straight to it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensWithPhotoInSquareFrameAndFilledLists() throws Exception {
        EditActivity editor = editor();
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        // The edit frame is made square: both sides equal the screen width in pixels.
        assertEquals(width, editor.editFrame.getLayoutParams().width);
        assertEquals(width, editor.editFrame.getLayoutParams().height);
        assertEquals(11, editor.frameAdapter.getItemCount());
        assertEquals(11, editor.textureAdapter.getItemCount());
        assertEquals(17, editor.effectAdapter.getItemCount());
    }

    @Test
    public void framesTexturesAndEffectsApplyAndGoBack() throws Exception {
        EditActivity editor = editor();
        // Opening a tool panel hides the bottom navigation menu, and its back button restores it;
        // this holds for frames, textures and effects alike.
        editor.frameNavButton.performClick();
        assertEquals(View.VISIBLE, EditActivity.framesLayout.getVisibility());
        assertEquals(View.GONE, EditActivity.navigationMenu.getVisibility());
        clickItem(editor.framesRecycler, 2);
        Wait.until(() -> editor.frameOverlay.getDrawable() != null);
        editor.backFrameButton.performClick();
        assertEquals(View.GONE, EditActivity.framesLayout.getVisibility());
        assertEquals(View.VISIBLE, EditActivity.navigationMenu.getVisibility());

        editor.textureBlendsButton.performClick();
        clickItem(editor.texturesRecycler, 1);
        Wait.until(() -> editor.textureImage.getDrawable() != null);
        editor.backTexturesButton.performClick();
        assertEquals(View.GONE, EditActivity.texturesLayout.getVisibility());

        editor.effectsButton.performClick();
        assertEquals(View.VISIBLE, EditActivity.effectsLayout.getVisibility());
        // Effect 3 puts a colour filter on the photo, and effect 0 clears it again, so position 0
        // acts as "no effect".
        clickItem(editor.effectsRecycler, 3);
        assertNotNull(editor.galleryImage.getColorFilter());
        clickItem(editor.effectsRecycler, 0);
        assertNull(editor.galleryImage.getColorFilter());
        editor.backEffectsButton.performClick();
        assertEquals(View.VISIBLE, EditActivity.navigationMenu.getVisibility());
    }

    @Test
    public void galleryPhotoIsCroppedAndShownAndCropButtonCropsCurrentPhoto() throws Exception {
        // With no FINAL_URI the editor has no photo, so the crop button must start nothing.
        EditActivity empty = Robolectric.buildActivity(EditActivity.class, new Intent()).setup().get();
        empty.findViewById(R.id.btncropimage).performClick();
        assertNull(shadowOf(empty).getNextStartedActivityForResult());
        EditActivity editor = editor();
        // The gallery button starts ACTION_PICK with request code 1.
        ShadowActivity.IntentForResult pick = clickForResult(editor, R.id.btngalleryimage, 1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(editor.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 200×100 PNG in the cache dir plays the picked gallery photo; its file URI is
            // returned as the pick result.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picking a photo chains straight into the cropper with request code 203 instead of
        // showing the photo at once.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(cropper.getMainLooper()).idle();
        // crop() on the cropper sets RESULT_OK and a result intent; that intent is passed back to
        // the editor unchanged.
        cropper.crop();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(editor.imageUri.startsWith("file:"));
        // After the crop the editor holds a file: URI whose decoded image is 160 pixels wide.
        assertEquals(160, BitmapFactory.decodeStream(new FileInputStream(Uri.parse(editor.imageUri).getPath())).getWidth());
        Wait.until(() -> editor.galleryImage.getDrawable() != null);

        // The provider is registered before the crop button's second use, so anything the editor
        // stores in the media store lands in the single cache file.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        crop = clickForResult(editor, R.id.btncropimage, 203);
        cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(cropper.getMainLooper()).idle();
        // Cropping the current photo opens the cropper on a bitmap 320 pixels wide.
        assertEquals(320, cropper.cropImageView.bitmap.getWidth());
    }

    @Test
    public void textStickerIsAddedWithTheChosenText() throws Exception {
        EditActivity editor = editor();
        // The text button starts AddtextActivity with request code 2; its fields are filled before
        // Add builds the result.
        ShadowActivity.IntentForResult start = clickForResult(editor, R.id.btn_textNAVMENU, 2);
        AddtextActivity addText = Robolectric.buildActivity(AddtextActivity.class, start.intent).setup().get();
        ((TextView) addText.findViewById(R.id.text)).setText("Hello");
        ((Spinner) addText.findViewById(R.id.color)).setSelection(1);
        ((Spinner) addText.findViewById(R.id.font)).setSelection(2);
        ((Spinner) addText.findViewById(R.id.pattern)).setSelection(1);
        addText.findViewById(R.id.add).performClick();
        // The returned intent adds a TextStickerView as the first child of stickerLayout, with the
        // chosen text and the colour of spinner position 1.
        shadowOf(editor).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        TextStickerView sticker = (TextStickerView) EditActivity.stickerLayout.getChildAt(0);
        assertEquals("Hello", sticker.textView.getText().toString());
        assertEquals(0xFFFF0000, sticker.textView.getCurrentTextColor());
        // Choosing a pattern gives the text paint a shader.
        assertNotNull(sticker.textView.getPaint().getShader());
    }

    @Test
    public void smileyStickerIsAdded() throws Exception {
        EditActivity editor = editor();
        ShadowActivity.IntentForResult start = clickForResult(editor, R.id.btn_stickerNAVMENU, 3);
        SmileyActivity smileys = Robolectric.buildActivity(SmileyActivity.class, start.intent).setup().get();
        GridView grid = (GridView) ((ViewGroup) smileys.findViewById(android.R.id.content)).getChildAt(0);
        // The smiley grid is the first child of the content view; item 2 is clicked with a null
        // view and an id of 2.
        grid.performItemClick(null, 2, 2);
        shadowOf(editor).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(smileys).getResultIntent());
        assertTrue(EditActivity.stickerLayout.getChildAt(0) instanceof ImageStickerView);
    }

    @Test
    public void stickerDragsSetsOpacityAndPhotoTapHidesControls() throws Exception {
        EditActivity editor = editor();
        // addImageSticker is called directly, without SmileyActivity; the editor keeps the new
        // sticker in imageSticker.
        editor.addImageSticker(editor.getDrawable(R.drawable.smiley1));
        StickerView sticker = editor.imageSticker;
        // A touch down on a sticker shows its controls and the opacity bar, and hides the
        // navigation menu.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(sticker.controlsShown);
        assertEquals(View.VISIBLE, EditActivity.opacityLayout.getVisibility());
        assertEquals(View.GONE, EditActivity.navigationMenu.getVisibility());
        EditActivity.opacitySeekBar.setProgress(40);
        // Progress 40 gives alpha 0.4, so alpha is progress / 100 (within 0.01).
        assertEquals(0.4f, sticker.getAlpha(), 0.01f);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        touch(sticker, MotionEvent.ACTION_UP, 40, 30);
        // The drag runs from (10,10) to (40,30), so the translation is 40−10 = 30 on x and 30−10 =
        // 20 on y.
        assertEquals(30f, sticker.getTranslationX(), 0.1f);
        assertEquals(20f, sticker.getTranslationY(), 0.1f);
        // Ending the drag leaves the opacity bar up; only a tap on the photo area hides it.
        assertEquals(View.VISIBLE, EditActivity.opacityLayout.getVisibility());
        editor.editLayout.performClick();
        assertFalse(sticker.controlsShown);
        assertEquals(View.GONE, EditActivity.opacityLayout.getVisibility());
        assertEquals(View.VISIBLE, EditActivity.navigationMenu.getVisibility());
    }

    @Test
    public void doneShowsTheCapturedPictureAndCancelCloses() throws Exception {
        EditActivity editor = editor();
        // Done starts FinalActivity and finishes the editor; the captured picture is left in the
        // static StickerUtils.finalBitmap.
        editor.doneImage.performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        Bitmap picture = StickerUtils.finalBitmap;
        assertEquals(editor.editFrame.getWidth(), picture.getWidth());
        // The capture is as wide as the edit frame, and its centre pixel must match the asserted
        // colour exactly.
        assertEquals(0xFFE53935, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        FinalActivity shown = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        ImageView image = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // FinalActivity shows the picture as the first child of its content view.
        assertEquals(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // A fresh editor is used because the first one is already finishing.
        EditActivity other = editor();
        other.cancelImage.performClick();
        assertTrue(other.isFinishing());
    }
}
