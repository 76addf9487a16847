/*
 * Logs a refresh request with the calling context's simple class name, and changes nothing else.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

public class ActivityHelper {

    public static void refresh(Context context) {
        Log.d("ActivityHelper", "refresh " + context.getClass().getSimpleName());
    }
}
