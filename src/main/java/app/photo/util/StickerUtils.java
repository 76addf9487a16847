/*
 * Holds static state shared between the editor and the final screen, and captures the edited
 * picture as one bitmap.
 */
package app.photo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerUtils {

    /** Fonts under assets/style/ that text stickers can use. */
    public static String[] fontFiles = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    /**
     * FinalActivity shows this bitmap, so it must be set before that screen starts.
     */
    public static Bitmap finalBitmap;

    public static List<View> savedStickers = new ArrayList<>();

    /**
     * Draws the photo frame and then the sticker layer, which lies exactly over it, into one
     * bitmap of the frame's size.
     */
    public static Bitmap captureImage(View editFrame, View stickerLayout) {
        // The frame must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        editFrame.draw(canvas);
        // The sticker layer is drawn second so the stickers sit on top of the photo.
        stickerLayout.draw(canvas);
        return bitmap;
    }
}
