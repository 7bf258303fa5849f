package com.cyvotia.app146965.database;

import android.content.Context;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.FeedCache;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;

import java.sql.SQLException;

/**
 * Default implementation of {@link com.cyvotia.app146965.feed.FeedCache} which
 * helps both with retrieving local Feeds and loading remote ones.
 */
public final class DefaultFeedCache implements FeedCache {

	private Context context;
	private FeedLoadTask task;
	
	// package-private so that FeedLoadTask can read stored feeds
	static Feed readFeed(final String feedUrl, final boolean feedInfo) throws SQLException {
		Feed feed = com.cyvotia.app146965.feed.FeedLoader.getFeed(
				feedUrl);
		if (feed != null) {
			if (!feedInfo) {
				feed.setEntries(com.cyvotia.app146965.feed.FeedLoader
						.getEntries(feed));
			}
		}
		return feed;
	}
	
	public DefaultFeedCache(final Context context) {
		this.context = context;
	}

	@Override
	public final Feed getFeed(final String feedUrl) {
		Feed feed = null;
		
		try {
			feed = readFeed(feedUrl, false);
		} catch (Exception e) {
            ErrorReporter.report(e);
		}
		
		return feed;
	}

    @Override
    public final Feed findFeed(final String feedUrl) {
        Feed feed = null;

        try {
            // load without retrieving the entities
			feed = readFeed(feedUrl, true);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return feed;
    }
	
    @Override
	public final Entity getEntity(final String feedUrl, final String entityUrl) {
        Entity entity = null;
        try {
            entity = com.cyvotia.app146965.feed.FeedLoader.getEntity(entityUrl);
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }
        return entity;
	}

	@Override
	public final void loadFeed(final String feedUrl, final ResultCallback callback) {
        // if there is a task pending...
		if (task != null) {
            // ...clear it out
			clearPending();
		}

        // initialize and start running the task
		task = new FeedLoadTask(this, context, callback);
		task.execute(feedUrl);
	}

	@Override
	public final void clearPending() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}
}
