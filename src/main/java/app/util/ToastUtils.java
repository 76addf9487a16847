/*
 * Shows a string resource as a short toast, so callers pass just a context and an id.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the given string resource as a short toast.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
