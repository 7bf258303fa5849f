/*
 * Carries a decoded bitmap alongside the flags from BaseFlagHolder. The bitmap stays null unless
 * BitmapLoader.parse decoded one.
 */
package com.cyvotia.app146965.image.loader;

import android.graphics.Bitmap;

import com.cyvotia.app146965.loader.BaseFlagHolder;

public final class BitmapResult extends BaseFlagHolder {

    private Bitmap bitmap;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(final Bitmap _bitmap) {
        bitmap = _bitmap;
    }

}
