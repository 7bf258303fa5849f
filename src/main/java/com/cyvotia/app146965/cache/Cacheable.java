package com.cyvotia.app146965.cache;

import android.content.Context;

/**
 * An item a CacheManager keeps under its key, backed by a file that the cache can measure and
 * remove.
 */
public interface Cacheable
{
	Comparable getKey();
	long getFileSize(Context context);
	boolean removeFile(Context context, boolean shouldDeleteFile);
	boolean writeSafely(Context context);
	boolean readSafely(Context context);
}
