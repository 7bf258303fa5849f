package com.cyvotia.app146965.cache.loader;

import android.content.Context;

import com.cyvotia.app146965.callback.ResultCallback;

/**
 * LoadRequest is a value object which stores all the state 
 * required to perform the async loading job in a discrete
 * object.
 *
 */
public final class LoadRequest
{
	/**
	 * All three fields are set only by the full constructor; a request built with the no-argument
	 * constructor returns null from every getter.
	 */
	private ResultCallback listener;
	private Loadable item;
	private Context context;
	
	public LoadRequest(Loadable item, ResultCallback listener, Context context)
	{
		this();
		this.listener = listener;
		this.item = item;
		this.context = context;
	}

	/**
	 * LoadTask dereferences getItem(), so a request made this way fails there.
	 */
	public LoadRequest() { }
	
	public final ResultCallback getListener()
	{
		return listener;
	}

	public final Loadable getItem()
	{
		return item;
	}

	public final Context getContext()
	{
		return context;
	}
}
