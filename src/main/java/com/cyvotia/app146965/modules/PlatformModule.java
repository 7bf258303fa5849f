/*
 * Picks a cache directory implementation by API level on first init and hands it out through
 * getCacheDirectory; release drops it.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;
import android.os.Build;

import com.cyvotia.app146965.storage.CacheDirectory;
import com.cyvotia.app146965.storage.ExternalCacheDir;
import com.cyvotia.app146965.storage.SdCardCacheDir;

public final class PlatformModule extends ModuleBase {
	
	private CacheDirectory cacheDirectory;


	@Override
	protected final boolean onInit(Context context) {
		// A repeated init keeps the existing choice, which is only made again after onRelease;
		// init never fails.
		if (cacheDirectory == null) {
			// API levels above Eclair MR1 (7) get ExternalCacheDir; level 7 and below fall back to
			// SdCardCacheDir.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				cacheDirectory = new ExternalCacheDir();
			} else {
				cacheDirectory = new SdCardCacheDir();
			}
		}
		return true;
	}

	
	@Override
	protected final void onRelease(Context context) {
		cacheDirectory = null;
	}
	
	
	/**
	 * Null before init and after release.
	 */
	public final CacheDirectory getCacheDirectory() {
		return cacheDirectory;
	}

}
