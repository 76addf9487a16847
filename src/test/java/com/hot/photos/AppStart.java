/*
 * The start() test drives the app from its launcher entry under Robolectric, with native graphics
 * so drawing yields real pixels. It builds each activity in turn and lets the main looper run so
 * that loads posted back can finish. It then hands the final screen's decor view to printTexts,
 * which walks the view tree depth-first and skips any subtree that is hidden or not laid out.
 */
package com.hot.photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host (README): starts the wallpaper server of stubs/, launches the
 * manifest's launcher activity as Android would, follows it to the screen it opens, prints the
 * visible texts of that screen and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        WallpaperServer.start(8089);
        // The package manager returns the intent for the manifest's launcher activity; without a
        // launcher entry it is null and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.hot.photos");
        // setup() carries the activity through create, start, post-create, resume and visible,
        // just as a real launch would.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Each pass takes the intent the current screen started and builds that screen, so a
        // screen that opens another and finishes (as SplashActivity does) is followed to the last
        // one, which started nothing.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        // 40 rounds of 50 ms give about two seconds of wall time; each round drains the main
        // looper so server replies and image loads posted back to it reach the views before the
        // capture.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw, which is why setup() and the idling come first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    static void printTexts(View view) {
        // Returning here prunes the whole subtree, so text inside a gone container or a zero-width
        // view is never printed.
        if (!view.isShown() || view.getWidth() == 0) {
            return;
        }
        // Empty texts are skipped so blank labels and inputs add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
