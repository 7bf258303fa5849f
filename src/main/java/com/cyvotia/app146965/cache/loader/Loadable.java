/*
 * An item that a queue can load on a worker thread, carrying the returned status and an attempt
 * counter used to limit retries.
 */
package com.cyvotia.app146965.cache.loader;

import android.content.Context;

import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.callback.ResultCallback;

public interface Loadable extends Cacheable
{
	public int load(Context context, ResultCallback callback);
	public void setStatus(int status);
	public boolean isLoaded();
	public int getStatus();
	public int getAttempts();
	public void incrementAttempts();
}
