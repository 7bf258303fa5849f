/*
 * Resolves once, and caches, a cache directory under Android/data/<package>/cache on external
 * storage. It defers to BaseCacheDirProvider when storage is unmounted or the directory cannot be
 * created.
 */
package com.cyvotia.app146965.storage;

import android.content.Context;
import android.os.Environment;

import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StorageUtil;

import java.io.File;

/**
 * Places the cache directory under Android/data/&lt;package&gt;/cache on the
 * external storage.
 * 
 */
public class SdCardCacheDir extends BaseCacheDirProvider {

	/**
	 * Protected so that ExternalCacheDir shares the same cached result.
	 */
	protected File cacheDir = null;

	@Override
	public File getCacheDir(final Context context) {
		if (cacheDir == null) {

			if (StorageUtil.isExternalStorageMounted()) {
				// For package "com.example" this gives <external
				// root>/Android/data/com.example/cache/.
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/");

				// if the directory can't be created don't use it
				if ((cacheDir.exists() == false) && (cacheDir.mkdirs() == false)) {
					LogModule.getLogger().warn("Failed to create cache path [" + cacheDir + "]");
					cacheDir = super.getCacheDir(context);
				}
			} else {
				cacheDir = super.getCacheDir(context);
			}
		}

		return cacheDir;
	}

}
