/*
 * Converts dp to pixels by multiplying by display density and truncating, so 3 dp at density 1.5
 * gives 4; 0 returns before density is read.
 */
package com.cyvotia.app146965.util;

import com.cyvotia.app146965.ServiceRegistry;

public final class DensityUtil {

    public static int dpToPx(int dp) {
        if (dp == 0) {
            return dp;
        }
        final float scale = ServiceRegistry.getInstance().getPreferences().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

}
