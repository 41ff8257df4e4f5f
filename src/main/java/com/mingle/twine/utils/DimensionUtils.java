/*
 * Converts dp to pixels by display density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.mingle.twine.utils;

import android.content.Context;

public class DimensionUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
