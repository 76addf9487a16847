/*
 * Passes a button click's activity on to UserActions.onAction, which logs it.
 */
package app.photo;

import android.app.Activity;

import app.UserActions;

public class ActivityHelper {

    public static void onButtonClick(Activity activity) {
        UserActions.onAction(activity);
    }
}
