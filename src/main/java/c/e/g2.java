package c.e;

import android.content.Context;
import android.widget.Toast;

public class g2 {

    /**
     * Shows the given string resource as a short toast.
     */
    public static void a(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
