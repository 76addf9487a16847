package app;

import android.app.Activity;
import android.util.Log;

public class UserActions {

    /**
     * Records a user's action on the given screen in the log.
     */
    public static void onAction(Activity activity) {
        Log.d("UserActions", activity.getClass().getSimpleName());
    }
}
