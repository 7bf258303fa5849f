/*
 * A cache entry keyed by a string and filled from a provider. load first asks the subclass's
 * checkLocal. When that result masks to 0x10000000, or is exactly 0x100, it calls fetch, but only
 * while the connection is CONNECTED. A successful fetch records lastLoadTime. Status, key and
 * lastLoadTime are persisted as strings through toMap and fromMap. The attempts count is not
 * persisted.
 */
package com.cyvotia.app146965.cache.remote;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.cache.loader.Loadable;
import com.cyvotia.app146965.cache.store.AndroidCachePersistable;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.loader.TextSource;
import com.cyvotia.app146965.modules.ConnectionState;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.Md5Digester;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteCachePersistable extends AndroidCachePersistable implements Loadable, TextSource
{
	protected String key;
	protected int status;
	protected int attempts;
    protected long lastLoadTime;

    public RemoteCachePersistable()
    {
    	// A new item's status masks to 0x01000000, so QueuedCache lets its first request through
    	// without checking attempts.
    	this.status = 0x01111111; 
    	this.attempts = 0;
        this.lastLoadTime = -1; 
    }

	public final Comparable getKey()
	{
		return this.key;
	}
	
	public final String getText()
	{
		return this.key;
	}
	
	public final void setKey(String key)
	{
		this.key = key;
	}
	

	public final int getStatus()
	{
		return this.status;
	}
	
	/**
	 * LoadTask calls this with the value that load returned.
	 */
	public final void setStatus(int status)
	{
		this.status = status;
	}
	
	public final String getFileName()
	{
		// The cache file is named by the hex MD5 of the key, so the key must be set before
		// AndroidCachePersistable.getFile first runs.
		return Md5Digester.md5Hex(this.key);
	}

	public final void fromMap(Map map)
	{
		// Every value must be a string. A missing result or lastTimeLoadedFromProvider entry makes
		// parseInt or parseLong throw.
		this.status = Integer.parseInt((String)map.get("result"));
		this.lastLoadTime = Long.parseLong((String)map.get("lastTimeLoadedFromProvider"));
		this.key = (String)map.get("url");
	}

	public final Map toMap()
	{
		Map map = new HashMap();
		map.put("result", String.valueOf(this.status));
		map.put("url", this.key);
		map.put("lastTimeLoadedFromProvider", String.valueOf(this.lastLoadTime));
		return map;
	}

	public final int load(Context context, ResultCallback results)
	{
		int result = this.checkLocal(context);
		// Here the local result is replaced outright by the provider's result, even when that
		// result is a failure.
		if ((result & 0x11000000) == 0x10000000)
		{
			result = this.loadFromProvider(context, results);
			if ((result & 0x11000000) == 0x01000000)
			{
				this.lastLoadTime = System.currentTimeMillis();
			}
		}
		else
		{
			// The exact local code 0x100 marks expired data; it forces a reload, but the local
			// result is kept unless the reload succeeds.
			if (result == 0x100)
			{
				LogModule.getLogger().info(this.key + " has expired, force load from provider...");
				//A failed reload keeps the local status
				int reloaded = this.loadFromProvider(context, results);
				if ((reloaded & 0x11000000) == 0x01000000)
				{
					this.lastLoadTime = System.currentTimeMillis();
					result = reloaded;
				}
			}
		}
		return result;
	}
    
    private final int loadFromProvider(Context context, ResultCallback callback)
    {
    	// When offline, fetch is never called, and this code becomes the load result.
    	int result = 0x10001110; //status reported when offline
		boolean online = ServiceRegistry.getInstance().getConnectivity().getState().equals(ConnectionState.CONNECTED);
		if(online)
		{
			result = this.fetch(context, callback);
		}
		return result;
    }
	
	protected abstract int checkLocal(Context context);
	protected abstract int fetch(Context context, ResultCallback callback);
	
	
	@Override
	public final boolean read(Context context)
	{
		// Returns true without opening the file, so readSafely on these items reads nothing.
		return true;
	}
	
	public final int getAttempts()
	{
		return this.attempts;
	}
	
	public final void incrementAttempts()
	{
		this.attempts += 1;
	}
}
