/*
 * Makes start and stop idempotent around onInit and onRelease by means of the initialized flag,
 * and gives empty defaults for the lifecycle hooks.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

public abstract class ModuleBase implements Module {

	boolean initialized = false;

	protected abstract boolean onInit(Context context) throws IOException,
			ClassNotFoundException, IllegalAccessException,
			InstantiationException, JSONException;

	@Override
	public final void start(Context context) throws IOException,
			ClassNotFoundException, IllegalAccessException,
			InstantiationException, JSONException {
		if (!initialized) {
			// Stores onInit's result, so a return of false leaves the module uninitialized and the
			// next start calls onInit again.
			initialized = onInit(context);
		}
	}

	protected void onRelease(Context context) throws IOException {
	}

	@Override
	public void onStart(Context context) throws IOException {
	}

	@Override
	public void onStop(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}

	@Override
	public void onResume(Context context) {
	}

	@Override
	public final void stop(Context context) throws IOException {
		if (initialized) {
			// Cleared before onRelease runs, so a throwing onRelease still leaves the module
			// marked as stopped.
			initialized = false;
			onRelease(context);
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
