package com.cyvotia.app146965.cache.loader;

import com.cyvotia.app146965.error.ErrorReporter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class QueueWorker extends Thread
{
	final LoadTaskQueue queue;
	
	public QueueWorker(LoadTaskQueue queue) 
	{
		// This thread name matches the name used in the restart warning in QueuedCache.
		super("CacheableLoadDataTaskQueue");
		this.queue = queue;
	}

	@Override
	public final void run()
	{
		// Setting the flags here, not in start(), means isStopped stays true until the new thread
		// actually runs.
		this.queue.running = true;
		this.queue.stopped = false; //Reset flag
		while (this.queue.running)
		{
			while (!this.queue.pending.isEmpty())
			{
				//Pop the head off the Q
				LoadRequest request = this.queue.pending.poll();
				this.queue.currentTask = new LoadTask();
				this.queue.currentTask.execute(request);
				//Try and block until task complete
				try
				{
					// get() blocks until the task is done, which keeps the queue strictly serial;
					// interrupt and cancellation are silently ignored and the next request is
					// taken.
					this.queue.currentTask.get(); //Block until task done
				} 
				catch(InterruptedException ie)
				{ 

				} catch(CancellationException e) 
				{ 
					
					
				} catch (ExecutionException e)
				{ 
					ErrorReporter.report(e);
				} catch (Exception e)
				{
					ErrorReporter.report(e);
				}
			}
			if (this.queue.running)
			{
				synchronized (this)
				{
					// Checked again under the lock, so a stop or an enqueue that happened after the
					// outer checks does not leave the thread waiting forever.
					if (this.queue.running && this.queue.pending.isEmpty())
					{
						try
						{ // don't start over if it was killed while this is waiting (race condition)
							// The wait releases the monitor; enqueue's notifyAll on this worker
							// wakes it.
							this.wait();
						} 
						catch (InterruptedException e)
						{

						}
					}
				}
				// when this wakes up, go back through the while to see if the queue has stuff
			}
		}
		// QueuedCache reads this flag to decide whether to restart the queue.
		this.queue.stopped = true;
	}
}
