/*
 * Computes an id for a new child view from the ids its parent's children already use.
 */
package com.cyvotia.app146965.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewIdUtil {

    /**
     * @return one more than the largest child id, or Integer.MAX_VALUE for a non-group view
     */
    public static int nextViewId(View parent) {
        int largest = Integer.MAX_VALUE;
        if (parent instanceof ViewGroup) {
            // Only direct children are scanned. No children, or only children without an id, give
            // 1, and ids 3 and 7 give 8.
            largest = 0;
            ViewGroup group = (ViewGroup) parent;
            int numOfChildren = group.getChildCount();
            for (int childIdx = 0; childIdx < numOfChildren; ++childIdx) {
                int id = group.getChildAt(childIdx).getId();
                if (id > largest) {
                    largest = id;
                }
            }
            // A child already at Integer.MAX_VALUE leaves the result there instead of overflowing.
            if (largest < Integer.MAX_VALUE) {
                largest += 1;
            }
        }
        return largest;
    }

}
