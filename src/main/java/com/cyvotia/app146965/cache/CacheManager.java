package com.cyvotia.app146965.cache;

import android.content.Context;

import com.cyvotia.app146965.cache.loader.Loadable;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.modules.LogModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps Cacheable items by key, oldest first. Unknown keys are made by the factory. A reaper
 * running every reap cycle drops items older than the default TTL, then the oldest ones while
 * their files together pass the byte limit, and the oldest ones past the item limit on every put.
 * A value of zero or less turns a limit off.
 */
public abstract class CacheManager
{
	protected Context context;
	/**
	 * items keeps the order in which keys were first put, so putting a key again does not move it.
	 * The first key is the one evicted for maxSize.
	 */
	private final Map items;
	/**
	 * Holds the time each key was last put, oldest first. Both the TTL pass and the byte-limit
	 * pass use it.
	 */
	private final Map added = new LinkedHashMap();
	private final int maxSize;
	private CacheableFactory cacheFactory;
	private long defaultTtl = -1;
	private long maxCapacityBytes = -1;
	private long reapCycle = -1;
	private Timer reaper;

	public CacheManager(Context context, int initialSize, int maxSize)
	{
		this.context = context;
		// The capacity is at least 1, so an initialSize of zero or less is accepted rather than
		// rejected by LinkedHashMap.
		this.items = new LinkedHashMap(Math.max(initialSize, 1));
		this.maxSize = maxSize;
	}

	public void initialize(Context context)
	{
		this.context = context;
	}

	/** Queues a load of the item under this key and reports it to the listener. */
	public abstract void requestItem(Comparable key, ResultCallback listener);

	/** Makes sure an item exists for the key, then queues its load. */
	public final void load(Comparable key, ResultCallback listener)
	{
		// getItem runs first, so the factory's item is stored before the subclass queues its load.
		getItem(key);
		requestItem(key, listener);
	}

	public final synchronized Cacheable get(Comparable key)
	{
		return (Cacheable) items.get(key);
	}

	/** The item under this key, made by the factory when there is none. */
	public final Cacheable getItem(Comparable key)
	{
		Cacheable item;
		synchronized (this)
		{
			item = get(key);
			// Without a factory, a missing key yields null and nothing is stored.
			if (item != null || cacheFactory == null)
			{
				return item;
			}
			item = cacheFactory.create(key);
		}
		// put also trims the cache to maxSize, which can evict the oldest entries.
		put(key, item);
		return item;
	}

	/** The item only once it is loaded, else null. */
	public final Cacheable getCachedRef(Comparable key)
	{
		Cacheable item = get(key);
		// An item that is not Loadable is never returned here, even when it is present.
		return item instanceof Loadable && ((Loadable) item).isLoaded() ? item : null;
	}

	public final void put(Comparable key, Cacheable item)
	{
		// The new item is stored first, so it counts toward maxSize before trimming starts.
		loadItem(key, item);
		synchronized (this)
		{
			while (maxSize > 0 && items.size() > maxSize)
			{
				// Evicts the key put earliest. Example: with maxSize 2 and keys a and b held,
				// putting c removes a.
				remove((Comparable) items.keySet().iterator().next());
			}
		}
	}

	/** Stores the item; subclasses attach themselves to it first. */
	public synchronized boolean loadItem(Comparable key, Cacheable item)
	{
		// Putting a key again replaces its item but keeps its place in items.
		items.put(key, item);
		// The key is removed before it is put back, so it moves to the end of added and its time
		// restarts.
		added.remove(key);
		added.put(key, Long.valueOf(System.currentTimeMillis()));
		return true;
	}

	public final synchronized void clear()
	{
		items.clear();
		added.clear();
	}

	public final synchronized Set getKeys()
	{
		// Returns a copy, so callers may iterate over it while the cache changes.
		return new HashSet(items.keySet());
	}

	public final void setCacheFactory(CacheableFactory cacheFactory)
	{
		this.cacheFactory = cacheFactory;
	}

	public final void setDefaultTtl(long defaultTtl)
	{
		this.defaultTtl = defaultTtl;
	}

	public final void setMaxCapacityBytes(long maxCapacityBytes)
	{
		this.maxCapacityBytes = maxCapacityBytes;
	}

	public final void setReapCycle(long reapCycle)
	{
		this.reapCycle = reapCycle;
		// The reaper is restarted so that the new cycle takes effect at once.
		resume();
	}

	/** Stops the reaper until resume(). */
	public final synchronized void pause()
	{
		if (reaper != null)
		{
			reaper.cancel();
			reaper = null;
		}
	}

	public final synchronized void resume()
	{
		// Any running reaper is cancelled first, so at most one timer exists.
		pause();
		if (reapCycle > 0)
		{
			// The timer runs on a daemon thread, so it does not keep the process alive.
			reaper = new Timer("CacheReaper", true);
			// The first run comes after one cycle and then repeats every cycle. A cycle of zero or
			// less leaves the reaper stopped.
			reaper.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					reap();
				}
			}, reapCycle, reapCycle);
		}
	}

	/** Drops expired items, then the oldest while the files pass the byte limit. */
	public final synchronized void reap()
	{
		long now = System.currentTimeMillis();
		// This is a copy of the keys in added's order, oldest put first, so remove can change the
		// maps during the loop.
		List keys = new ArrayList(added.keySet());
		long total = 0;
		for (Iterator it = keys.iterator(); it.hasNext();)
		{
			Comparable key = (Comparable) it.next();
			// Example: with a TTL of 60000 ms, an item put 61000 ms ago is dropped.
			if (defaultTtl > 0 && now - ((Long) added.get(key)).longValue() > defaultTtl)
			{
				remove(key);
				// The key is taken off the list too, so the byte pass below sees only the items
				// that were kept.
				it.remove();
			}
			else
			{
				total += get(key).getFileSize(context);
			}
		}
		// Walks from the oldest item and stops as soon as the total fits. It does not run when the
		// limit is off.
		for (Iterator it = keys.iterator(); maxCapacityBytes > 0 && total > maxCapacityBytes && it.hasNext();)
		{
			Comparable key = (Comparable) it.next();
			// Example: with a limit of 100 and files of 60, 50 and 30 (total 140), removing the 60
			// leaves 80 and the loop stops.
			total -= get(key).getFileSize(context);
			remove(key);
		}
	}

	private void remove(Comparable key)
	{
		Cacheable item = (Cacheable) items.remove(key);
		added.remove(key);
		// The file is deleted along with the entry. A failed delete is only logged, and the entry
		// stays removed.
		if (item != null && !item.removeFile(context, true))
		{
			LogModule.getLogger().warn("Could not remove the file of [" + key + "]");
		}
	}
}
