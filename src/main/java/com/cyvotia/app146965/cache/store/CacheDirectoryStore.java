/*
 * A FileCacheStore that keeps its file in the cache directory given by the storage service.
 */
package com.cyvotia.app146965.cache.store;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;

import java.io.File;

/**
 * Stores the cache store in the cache directory
 *
 */
public final class CacheDirectoryStore extends FileCacheStore
{
	public CacheDirectoryStore(String filename)
	{
		super(filename);
	}
	
	public final File getDirectory(Context context)
	{
		return ServiceRegistry.getInstance().getStorage().getCacheDirectory().getCacheDir(context);
	}
}
