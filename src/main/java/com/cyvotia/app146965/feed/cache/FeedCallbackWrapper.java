/*
 * Turns the cache's callbacks, which carry CacheFeedRef objects, into callbacks carrying the Feed
 * itself, and forwards flags, log lines and errors unchanged.
 */
package com.cyvotia.app146965.feed.cache;

import com.cyvotia.app146965.callback.ResultCallback;

final class FeedCallbackWrapper implements ResultCallback {
  final DefaultFeedCache cache;
  final ResultCallback callback;

  FeedCallbackWrapper(DefaultFeedCache cache, ResultCallback callback) {
    this.cache = cache;
    this.callback = callback;
  }

  @Override
  public final void onResult(Object result, Integer flags) {
    // The ref's feed may be null if it was never loaded.
    CacheFeedRef ref = (CacheFeedRef) result;
    callback.onResult(ref.getFeed(), flags);
  }

  @Override
  public final void onProgress(Object progress, Integer flags) {
    CacheFeedRef ref = (CacheFeedRef) progress;
    callback.onProgress(ref.getFeed(), flags);
  }

  @Override
  public final void log(String logMessage) {
    callback.log(logMessage);
  }

  @Override
  public final void onError(Exception error, Integer flags) {
    callback.onError(error, flags);
  }
}
