package com.cyvotia.app146965.ui;

import android.graphics.Rect;

/**
 * Gets the view's bounds in parent coordinates; the rect is reused between calls.
 */
public interface CustomImageView$OnLayoutListener {
        public void onLayout(Rect rect);
    }
