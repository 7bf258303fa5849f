package com.cyvotia.app146965.storage;

import android.content.Context;

import java.io.File;

/**
 * Places the cache directory in the app's internal cache; the last fallback of the other
 * providers.
 */
public class BaseCacheDirProvider implements CacheDirectory {

	/**
	 * The internal cache needs no storage permission and no mounted card.
	 */
	@Override
	public File getCacheDir(final Context context) {
		return context.getCacheDir();
	}
}
