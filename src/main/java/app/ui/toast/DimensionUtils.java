package app.ui.toast;

import android.content.res.Resources;

/**
 * Converts dimensions with the display density.
 */
public class DimensionUtils {
    /**
     * This uses the system display density: 20dp at density 3.0 gives 60px, rounded to the nearest
     * pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
