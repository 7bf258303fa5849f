/*
 * Declares the feed cache contract: URL lookups of feeds and entities, callback-reported feed
 * loading, and clearing of pending loads.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;

public interface FeedCache {
	public abstract Entity getEntity(String feedUrl, String entryUrl);

	public abstract Feed getFeed(String url);

	public abstract void loadFeed(String feedName, ResultCallback callback);
	
	public abstract Feed findFeed(String url);
	
	public void clearPending();
}
