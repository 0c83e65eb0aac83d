/*
 * Converts density-independent pixels to whole screen pixels for a given context.
 */
package app.display;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public final class DensityUtils {
    public static int dp(Context context, int dp) {
        // Adds 0.5 and truncates to round to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, which is 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
