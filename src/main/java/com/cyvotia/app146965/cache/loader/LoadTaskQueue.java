/*
 * Serial load queue: enqueue adds a request and wakes the QueueWorker, which runs one LoadTask at
 * a time. The worker sets running and stopped itself. enqueue locks the worker object, so start
 * must run first.
 */
package com.cyvotia.app146965.cache.loader;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class LoadTaskQueue
{
	private QueueWorker worker;
	LoadTask currentTask;
	boolean running = false;
	boolean stopped = false;

	ConcurrentLinkedQueue<LoadRequest> pending = new ConcurrentLinkedQueue<LoadRequest>();

	public final boolean enqueue(LoadRequest request)
	{
		synchronized(this.worker)
		{
			boolean result = this.pending.add(request);
			this.worker.notifyAll();
			return result;
		}
	}

	public final void start()
	{
		if (this.running)
		{
			// Stops the old worker. Its loop ends once running is false and it is woken, and its
			// queued and current work is dropped before a new worker is started.
			synchronized (this.worker)
			{
				this.running = false;
				this.pending.clear();
				this.cancelCurrent();
				this.worker.notifyAll();
			}
		}
		this.worker = new QueueWorker(this);
		this.worker.setDaemon(true);
		this.worker.start();
	}
	
	public final boolean isStopped()
	{
		return this.stopped;
	}

	public final void cancelCurrent()
	{
		if(this.currentTask != null)
		{
			this.currentTask.cancel(true);
		}
	}

}
