/*
 * Loads a feed on a background thread. doInBackground first reads the stored feed. Only when none
 * is stored and a network is available does it fetch the feed through FeedLoader, passing a
 * FeedLoadCallback that writes fetch errors into the shared error field. The feed, or the status
 * when there is no feed, is sent to the callback as progress from the background thread.
 * onPostExecute then delivers the final result or error on the UI thread, based on the returned
 * status.
 */
package com.cyvotia.app146965.database;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.loader.FeedLoadResult;
import com.cyvotia.app146965.util.NetworkUtils;

final class FeedLoadTask extends AsyncTask<String, Integer, Integer> {

	final DefaultFeedCache cache;
	ResultCallback callback;
	Exception error;

	private Context context;
	private Feed feed;
	
	public FeedLoadTask(final DefaultFeedCache cache, final Context context, final ResultCallback callback) {
		this.cache = cache;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	protected final Integer doInBackground(final String[] urls) {
        return fetchFeed(urls);
	}
	
	private Integer fetchFeed(final String[] urls) {
        // Starts at the status a stored feed keeps, so a local hit returns it unchanged and
        // onPostExecute reports a result.
        Integer feedStatus = 0x01000000;
		FeedLoadResult fetchResult = null;
        try {
            // attempt to load the feed from the local datastorage first
            feed = DefaultFeedCache.readFeed(urls[0], false);

            // if we couldn't load it from local datastorage...
			if (feed == null) {
				// check if there some kind of network is available
				if (NetworkUtils.isNetworkAvailable(context)) {
					fetchResult = com.cyvotia.app146965.feed.FeedLoader.getInstance()
							.fetchFeed(context, urls[0], callback != null ? new FeedLoadCallback(this) : null);

					if (fetchResult != null) {
                        feedStatus = fetchResult.getFlags();
					}
				} else {
                    // With no network, onPostExecute computes 0x10001110 & 0x11000000 =
                    // 0x10000000, which differs from 0x01000000, so the error branch runs. Because
                    // error stays null there, the callback gets only the onProgress call below and
                    // no onResult or onError.
                    feedStatus = 0x10001110;
				}
			}
			if (callback != null) {
				if (feed != null) {
					callback.onProgress(feed, 0x01000000);
				} else if (fetchResult != null) {
                    // take the feed from the fetch result
                    feed = fetchResult.getFeed();
                    if (feed != null) {
                        callback.onProgress(feed, 0x01000000);
                    } else if (error == null){
                        callback.onProgress(null, fetchResult.getFlags());
                    }
                } else {
					callback.onProgress(null, feedStatus);
				}
		    }
        } catch (Exception e) {
            error = e;
        }

        return feedStatus;
	}

	@Override
	protected final void onPostExecute(final Integer finalResult) {
		// Only the bits selected by 0x11000000 are compared with 0x01000000, the status a stored
		// feed keeps.
		if ((finalResult & 0x11000000) == 0x01000000) {
			if (callback != null) {
				if (feed != null) {
					callback.onResult(feed, 0x01000000);
				} else {
					callback.onResult(null, 0x10000001);
				}
			}
		} else {
			if (error != null) {
				if (callback != null) {
					callback.onError(error, finalResult);
				}
			}
		}
	}
}
