/*
 * Callback base receiving a view's new width and height plus the previous ones.
 */
package com.cyvotia.app146965.ui;

import android.view.View;

public abstract class OnSizeChangeListener {
    public abstract void onSizeChanged(View source, int w, int h, int oldw,
                                       int oldh);
}
