/*
 * Strategy for choosing the directory where cached files are stored.
 */
package com.cyvotia.app146965.storage;

import android.content.Context;

import java.io.File;

public interface CacheDirectory {

	public File getCacheDir(Context context);
}
