/*
 * A SlidingDrawer whose own touch handling logs each touch and consumes it.
 */
package com.cyvotia.app146965.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

import com.cyvotia.app146965.modules.LogModule;

public class CustomSlidingDrawer extends SlidingDrawer {
	public CustomSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent (MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) { 
		LogModule.getLogger().info("CustomSlidingDrawer touched");
		return true;
	}
}
