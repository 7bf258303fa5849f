/*
 * Runs one LoadRequest on an AsyncTask. The background thread loads the item, stores the status on
 * it and reports progress; onPostExecute then sends the same status to the listener. QueueWorker
 * blocks on get() until this finishes.
 */
package com.cyvotia.app146965.cache.loader;

import android.os.AsyncTask;

import com.cyvotia.app146965.error.ErrorReporter;

public final class LoadTask extends AsyncTask<LoadRequest,Object,Integer>
{
	private LoadRequest request;

	@Override
	protected final Integer doInBackground(LoadRequest... params)
	{
		return load(params);
	}
	
	/**
	 * Success or failure outcome result
	 * @return the status of the load
	 */
	private Integer load(LoadRequest... params)
	{
		try
		{	
			Integer result;
			
			// The request is kept in a field so that onPostExecute can reach it. If params is
			// empty, the exception is caught here and request stays null, so onPostExecute sends
			// nothing.
			this.request = params[0];
			result = this.request.getItem().load(this.request.getContext(), this.request.getListener());
			this.request.getItem().setStatus(result);
			if(this.request.getListener() != null)
			{
				this.request.getListener().onProgress(this.request.getItem(), result);
			}
			return result;
		}
		catch(Exception e)
		{
			ErrorReporter.report(e);
			// This fixed code is returned for any exception. setStatus is skipped if load threw
			// before reaching it.
			return 0x10000100;
		}
	}
	
	@Override
	protected final void onPostExecute(Integer result)
	{
		if(this.request != null)
		{
			if(this.request.getListener() != null)
			{
				this.request.getListener().onResult(this.request.getItem(), result);
			}
		}
	}
}
