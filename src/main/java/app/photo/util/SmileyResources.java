/*
 * Drawable ids of the six smileys, indexed by the smiley grid's positions.
 */
package app.photo.util;

import com.hot.photos.R;

public class SmileyResources {
    public static int[] smileys = {R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3,
            R.drawable.smiley4, R.drawable.smiley5, R.drawable.smiley6};
}
