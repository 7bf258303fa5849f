/*
 * A LinearLayout that applies a stored alpha value to its background drawable just before drawing
 * its children, using Drawable's 0 to 255 scale.
 */
package com.cyvotia.app146965.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvotia.app146965.AttrIds;

public class TransparentLinearLayout extends LinearLayout {
    private int alpha = 255;

    public TransparentLinearLayout(Context context) {
        super(context);
    }

    public TransparentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ids);

        // Reads the first attribute of AttrIds.ids; when the XML doesn't set it, alpha stays fully
        // opaque at 255.
        alpha = a.getInteger(0, 255);

        a.recycle();
    }

    @Override
    public final float getAlpha() {
        return alpha;
    }

    /**
     * Only stores the value; it reaches the background on the next dispatchDraw.
     */
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable background = getBackground();
        if(background != null) {
            background.setAlpha(alpha);
        }

        super.dispatchDraw(canvas);
    }
}
