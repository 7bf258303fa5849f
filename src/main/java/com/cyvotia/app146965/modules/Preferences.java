package com.cyvotia.app146965.modules;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the app's resources for code that has no context at hand.
 */
public final class Preferences extends ModuleBase {
	private Resources resources;

	@Override
	protected boolean onInit(Context context) {
		// The application context's resources, so holding them does not keep a calling activity
		// alive.
		resources = context.getApplicationContext().getResources();
		return true;
	}

	public Resources getResources() {
		return resources;
	}

	public DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}
}
