/*
 * Relays a fetch's callbacks back to its FeedLoadTask: errors go into the task's error field for
 * onPostExecute, log lines go to the task's callback, and results and progress are dropped.
 */
package com.cyvotia.app146965.database;

import com.cyvotia.app146965.callback.ResultCallback;

final class FeedLoadCallback implements ResultCallback {

	final FeedLoadTask task;

	FeedLoadCallback(final FeedLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onError(final Exception e, final Integer msg) {
		task.error = e;
	}

	@Override
	public final void onResult(final Object result, final Integer msg) {
        // do nothing
	}

	@Override
	public final void onProgress(final Object progress, final Integer msg) {
        // do nothing
	}

	@Override
	public final void log(final String message) {
		task.callback.log(message);
	}
}
