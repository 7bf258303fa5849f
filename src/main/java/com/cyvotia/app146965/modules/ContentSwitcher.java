/*
 * Switches the main content area between child views of the activity's ViewFlipper, fading between
 * them. onInit keeps the activity and finds the flipper. showView finds a view by id under the
 * flipper, can store data as its tag, and displays that view's child index. If init did not find
 * the flipper, showView retries the lookup through the kept activity. idForName maps a
 * content-type name to a view id.
 */
package com.cyvotia.app146965.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.R;

import java.util.Map;
import java.util.TreeMap;

public final class ContentSwitcher extends ModuleBase {
	
	private static final Map viewIdsByName;

	private Activity activity;

	private ViewFlipper contentFlipper;
	

	static {
		viewIdsByName = new TreeMap();
		viewIdsByName.put("album", R.id.albumview);
		viewIdsByName.put("rss", R.id.feedview);
		viewIdsByName.put("message", -101);
		viewIdsByName.put("html", -100);
	}
	
	
	@Override
	protected final boolean onInit(Context context) {
		
		
		boolean success = false;
		
		
		// Only an Activity has a layout to search, so any other context leaves both fields null
		// and init returns false.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
			this.contentFlipper = (ViewFlipper) activity.findViewById(R.id.main_content_flipper);
			if (this.contentFlipper != null) {
				this.contentFlipper.setInAnimation(context, android.R.anim.fade_in);
				this.contentFlipper.setOutAnimation(context, android.R.anim.fade_out);
			}
			success = this.contentFlipper != null;
		}
		return success;
	}
	
	/**
	 * Passes null as the whole vararg array, so showView leaves the view's tag unchanged.
	 */
	public final View showViewById(int viewId) {
		return showView(viewId, null);
	}
	
	public final View showView(int viewId, Object... tagData) {
		ensureFlipper();
		ensureFlipper();
		View view = this.contentFlipper.findViewById(viewId);
		// The tag becomes the array itself, not its first element.
		if (tagData != null) {
			view.setTag(tagData);
		}
		int index = this.contentFlipper.indexOfChild(view);
		LogModule.getLogger().info("Showing view " + viewId + " at index " + index);
		this.contentFlipper.setDisplayedChild(index);
		return view;
	}
	
	/**
	 * Falls back to the feed view for unknown names.
	 */
	public static int idForName(String viewName) {
		int viewId = R.id.feedview;
		// The null check must come first because a TreeMap lookup with a null key throws.
		if (viewName != null && viewIdsByName.containsKey(viewName)) {
			viewId = ((Integer) viewIdsByName.get(viewName)).intValue();
		}
		return viewId;
	}
	
	
	private final void ensureFlipper() {
		if (this.contentFlipper == null && this.activity != null) {
			this.contentFlipper = (ViewFlipper) this.activity.findViewById(R.id.main_content_flipper);
		}
	}

}
