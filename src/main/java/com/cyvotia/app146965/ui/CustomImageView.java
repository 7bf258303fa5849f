/*
 * An ImageView that reports its layout bounds to an optional listener after each layout pass.
 */
package com.cyvotia.app146965.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public interface OnLayoutListener {
        public void onLayout(Rect rect);
    }

    private OnLayoutListener onLayoutListener;

    /**
     * One Rect reused for every callback, so a listener that keeps or edits it sees later changes.
     */
    private final Rect bounds = new Rect();

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(onLayoutListener != null) {
            // Bounds are copied only when the layout changed and a listener is set; a listener
            // added after the last changed layout gets the old values, or all zeros if none were
            // ever copied.
            if(changed) {
                bounds.left = left;
                bounds.top = top;
                bounds.right = right;
                bounds.bottom = bottom;
            }

            onLayoutListener.onLayout(bounds);
        }
    }

    public final OnLayoutListener getOnLayoutListener() {
        return onLayoutListener;
    }

    public final void setOnLayoutListener(
        OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }
}
