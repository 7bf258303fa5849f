/*
 * Keeps a queue of session records and a daemon SessionSenderThread that drains it through
 * sessionSender. onInit must run before onStart, which uses the queue and thread that onInit
 * creates. onInit also queues a NewDownload record once, when none is stored yet. onStart queues
 * an OPEN record and wakes the thread, and onRelease stops the thread.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.session.NewDownload;
import com.cyvotia.app146965.session.Session;
import com.cyvotia.app146965.session.SessionFilter;
import com.cyvotia.app146965.session.SessionQueue;
import com.cyvotia.app146965.session.SessionType;
import com.cyvotia.app146965.session.send.SessionSender;

import java.io.IOException;

public final class SessionModule extends ModuleBase {
	
    private SessionSenderThread senderThread = null;
	
    /**
     * Package-visible so SessionSenderThread can read the sender and the queue.
     */
    SessionFilter sessionSender;

	SessionQueue sessionQueue;
  
	private long lastOpenTime = -1;

	
	@Override
	protected final synchronized boolean onInit(Context context) throws IOException {
		this.sessionQueue = new SessionQueue();
		this.sessionQueue.restore(context);
		SessionSender sender = new SessionSender();
		sender.configure();
		sessionSender = sender;
		// Make the sender thread
		if (this.senderThread != null) {
			this.senderThread.shutdown();
		}
		this.senderThread = new SessionSenderThread(this, context);
		// As a daemon, the thread does not keep the process alive on its own.
		this.senderThread.setDaemon(true);
		this.senderThread.start();
		NewDownload download = new NewDownload();
		if (!download.exists(context)) {
			download.write(context);
			this.sessionQueue.enqueue(download);
			this.senderThread.wakeUp();
		}
		return true;
	}
    
	@Override
	public final void onStart(Context context) throws IOException {
		super.onStart(context);
		this.sessionQueue.restore(context);
		long now = System.currentTimeMillis();
		// Record an open session at most once every 10 seconds
		if (now - this.lastOpenTime > 10000) {
			this.lastOpenTime = now;
			Session session = new Session(SessionType.OPEN);
			session.start();
			session.write(context);
			this.sessionQueue.enqueue(session);
		}
		this.senderThread.wakeUp();
	}
	

	@Override
	protected final void onRelease(Context context) {
		if (this.senderThread != null) {
			this.senderThread.shutdown();
			this.senderThread = null;
		}
	}

}
