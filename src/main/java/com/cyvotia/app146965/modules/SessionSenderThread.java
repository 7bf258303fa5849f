package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.session.Session;

/**
 * Drains the owner's session queue, then waits until woken or shut down.
 */
final class SessionSenderThread extends Thread {
	
	private boolean running = false;
	
	final SessionModule owner;
	
	private Context appContext;
	
	
	public SessionSenderThread(SessionModule owner, Context appContext) {
		super("Session Sender");
		this.owner = owner;
		this.appContext = appContext;
		// Set before the thread starts, so a shutdown right after start is not undone by run.
		this.running = true;
	}
	
	
	@Override
	public final void run() {
		while (this.running) {
			while (!this.owner.sessionQueue.isEmpty() && this.running) {
				Session record = this.owner.sessionQueue.dequeue();
				// Records with no transport or not ready are dropped from the queue, not requeued.
				if (this.owner.sessionSender == null || !record.isReady()) {
					LogModule.getLogger().warn("No transport for session recording");
					continue;
				}
				try {
					LogModule.getLogger().info("Recording session of type [" + record.getType() + "] " + record.getStartTime());
					if (this.owner.sessionSender.accept(record)) {
						// Session was recorded successfully, delete from local storage
						if (record.delete(this.appContext)) {
							LogModule.getLogger().info("Destroyed local session record "+ record.getStartTime());
						}
					}
				} catch (Exception e) {
					ErrorReporter.logDebug("Failed to record session", e);
				}
			}
			synchronized (this) {
				// Rechecked under the lock so a shutdown or a wake-up that arrived during draining
				// is not missed by wait().
				if (this.running && this.owner.sessionQueue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {}
				}
			}
		}
	}
	
	
	/**
	 * Clearing the flag and notifying under the same lock ends the loop whether the thread is
	 * draining or waiting.
	 */
	public final synchronized void shutdown() {
		this.running = false;
		notifyAll();
	}

	
	public final synchronized void wakeUp() {
		notifyAll();
	}
}
