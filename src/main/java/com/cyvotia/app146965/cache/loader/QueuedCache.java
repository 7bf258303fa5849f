/*
 * Cache whose misses are loaded through a LoadTaskQueue started in initialize. requestItem either
 * answers at once through both callbacks, or increments the item's attempts and queues a
 * LoadRequest whose LoadTask reports back later. Keys not in the cache are answered with a null
 * item.
 */
package com.cyvotia.app146965.cache.loader;

import android.content.Context;

import com.cyvotia.app146965.cache.CacheManager;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.modules.LogModule;

public class QueuedCache extends CacheManager
{
	private int maxAttempts = 5;

	private LoadTaskQueue taskQueue;

	public QueuedCache(Context context, int initialSize, int maxSize)
	{
		super(context, initialSize, maxSize);
	}
	
	@Override
	public void initialize(Context context)
	{
		super.initialize(context);
		this.taskQueue = new LoadTaskQueue();
		this.taskQueue.start();
	}

	public final void clearPending()
	{
		if(this.taskQueue != null)
		{
			this.taskQueue.pending.clear();
			this.taskQueue.cancelCurrent();
		}
	}

	public final void requestItem(Comparable key, ResultCallback listener)
	{
		Loadable item = (Loadable)super.get(key);
		if(item != null)
		{
			int status = item.getStatus();
			boolean shouldLoad = this.isLoadForced();
			//Go ahead when isLoadForced() is true, the status is a success, or the attempt limit is not exceeded
			
			if(!shouldLoad)
			{	
				// For example, a status of 0x01000010 masks to 0x01000000 and loads. A status
				// whose top bits are 0x10000000 falls through to the attempt check.
				shouldLoad = ((status & 0x11000000) == 0x01000000);
				if(!shouldLoad)
				{
					// A maxAttempts of zero or less means no limit. With the default of 5, counts
					// from 0 to 5 still pass, so six attempts run before the limit stops them.
					if(this.maxAttempts > 0 && item.getAttempts() > this.maxAttempts)
					{
						LogModule.getLogger().info("Max attempts for [" + key + "] of [" + this.maxAttempts  + "] exceeded");
					}
					else
					{
						shouldLoad = true;
					}
				}
			}
			
			if(shouldLoad)
			{
				// On this path the listener is called directly, so it must not be null.
				if (item.isLoaded())
				{
					listener.onProgress(item, 0x01000010);
					listener.onResult(item, 0x01000010);
				}
				else
				{
					item.incrementAttempts();
					// stopped is set only when a worker's run loop exits. The queue is restarted
					// before the request is queued, so it is not left waiting with no worker.
					if(this.taskQueue.isStopped())
					{
						LogModule.getLogger().warn("CacheableLoadDataTaskQueue is dead!  Restarting");
						this.taskQueue.start();
					}
					this.taskQueue.enqueue(new LoadRequest(item, listener, this.context));	
				}
			}
			else
			{
				listener.onProgress(item, status);
				listener.onResult(item, status);
			}
		}
		else
		{
			listener.onProgress(null, 0x10000001);
			listener.onResult(null, 0x10000001);
		}
	}
	
	protected boolean isLoadForced()
	{
		return false;
	}
	
	public final void setMaxAttempts(int maxAttempts)
	{
		this.maxAttempts = maxAttempts;
	}
}
