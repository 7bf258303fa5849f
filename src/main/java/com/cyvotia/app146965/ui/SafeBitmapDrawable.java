/*
 * A BitmapDrawable that keeps its bitmap so it can skip drawing, and report or trigger recycling,
 * when that bitmap is null or recycled.
 */
package com.cyvotia.app146965.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class SafeBitmapDrawable extends BitmapDrawable {
    private android.graphics.Bitmap bmp;

    public SafeBitmapDrawable(Resources res, Bitmap bmp) {
        super(res, bmp);
        this.bmp = bmp;
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas throws when asked to draw a recycled bitmap, so drawing is skipped then.
        if(bmp != null && !bmp.isRecycled()) {
            super.draw(canvas);
        }
    }

    public boolean isRecycled() {
        return bmp == null || bmp.isRecycled();
    }

    public void recycle() {
        if(bmp != null) {
            bmp.recycle();
        }
    }
}
