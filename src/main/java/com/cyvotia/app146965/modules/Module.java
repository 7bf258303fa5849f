/*
 * Lifecycle contract for app modules: start and stop bracket setup and teardown, and the on*
 * methods relay activity lifecycle events.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

public interface Module {
	void start(Context context) throws IOException, ClassNotFoundException,
		IllegalAccessException, InstantiationException, JSONException;
	void stop(Context context) throws IOException;
	boolean isEnabled();
	
	void onStart(Context context) throws IOException;
	void onStop(Context context);
	void onPause(Context context);
	void onResume(Context context);
}
