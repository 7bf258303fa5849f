/*
 * Resolves the cache directory once, from Context.getExternalCacheDir when external storage is
 * mounted. It falls back to the parent's choice when storage is unmounted, when the call returns
 * null, or when the directory cannot be created.
 */
package com.cyvotia.app146965.storage;

import android.content.Context;

import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StorageUtil;

import java.io.File;

/**
 * Uses Context.getExternalCacheDir() to determine external (sdcard) cache dir.
 * 
 */
public final class ExternalCacheDir extends SdCardCacheDir {
	@Override
	public final File getCacheDir(final Context context) {

		// The result is kept in the inherited field, so later calls return it without checking
		// again.
		if (cacheDir == null) {

			if (StorageUtil.isExternalStorageMounted()) {
				cacheDir = context.getExternalCacheDir();

				if ((cacheDir != null) && (cacheDir.exists() == false)) {
					if (cacheDir.mkdirs() == false) {
						LogModule.getLogger().warn("Failed to create cache path [" + cacheDir + "]");
						cacheDir = super.getCacheDir(context);
					}
				} else if (cacheDir == null) {
					cacheDir = super.getCacheDir(context);
				}
			} else {
				cacheDir = super.getCacheDir(context);
			}

		}

		return cacheDir;

	}

}
