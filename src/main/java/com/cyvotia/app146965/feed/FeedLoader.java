/*
 * Drives feed loading: loadFeed and loadAlbum set the slider to a loading state and ask the feed
 * cache to load with a FeedMessageCallback, while syncFeed downloads a feed, stores it and its
 * entries through ORMLite and reports to the callback. refreshFeed runs syncFeed off the UI thread
 * through FeedDownloadTask, and fetchFeed runs it on the caller's thread. The singleton keeps only
 * the latest feed callback so that a new loadFeed can cancel it.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.callback.FeedMessageCallback;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.components.FeedEntity;
import com.cyvotia.app146965.feed.loader.FeedLoadResult;
import com.cyvotia.app146965.loader.TextSourceImpl;
import com.cyvotia.app146965.modules.LogModule;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public final class FeedLoader
{

    // singleton
    private static final FeedLoader instance = new FeedLoader();

    public static final FeedLoader getInstance()
    {
        return instance;
    }

    /**
     * Callback of the latest loadFeed; it is cancelled and replaced on the next call so the old
     * load stops sending log and progress messages.
     */
    private FeedMessageCallback currentCallback;

    /**
     * Touches views, so it must run on the UI thread; it returns the new callback so the caller
     * can cancel it.
     */
    public final FeedMessageCallback loadFeed(BaseActivity activity, String url, String feedName, boolean refresh)
    {
        LogModule.getLogger().info("Loading feed [" + url + "]");
        ((TextView)activity.findViewById(R.id.slider_text)).setText("Loading...");
        View refreshButton = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);

        if (this.currentCallback != null)
        {
            this.currentCallback.cancel();
            // Pending cache work of the superseded load is dropped before the new load starts.
            ServiceRegistry.getInstance().getFeeds().getFeedCache().clearPending();
        }

        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.loaderview);
        // Feed loads report success with message code 10001 into the feed list view; loadAlbum
        // uses 10003 and the album view.
        this.currentCallback = new FeedMessageCallback(activity, url, feedName, R.id.feedview, 10001, 10006, refresh);
        ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(url, currentCallback);
        return this.currentCallback;
    }

    /**
     * Unlike loadFeed, this neither cancels nor keeps a callback and leaves the progress and
     * refresh views as they are.
     */
    public static void loadAlbum(BaseActivity activity, String url, String albumName, boolean refresh)
    {
        LogModule.getLogger().info("Loading album [" + url + "]");
        ((TextView)activity.findViewById(R.id.slider_text)).setText("Loading...");
        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.loaderview);
        FeedMessageCallback callback = new FeedMessageCallback(activity, url, albumName, R.id.albumview, 10003, 10006, refresh);
        ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(url, callback);
    }

    public static Feed getFeed(String url)
        throws SQLException
    {
        Dao dao = getFeedDao();
        return (Feed)dao.queryForFirst(dao.queryBuilder().where().eq("url", url).prepare());
    }

    public static Entity getEntity(String url)
        throws SQLException
    {
        Dao dao = ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getDao(Entity.class);
        return (Entity)dao.queryForFirst(dao.queryBuilder().where().eq("url", url).prepare());
    }

    private static Dao getFeedDao()
        throws SQLException
    {
        return ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getDao(Feed.class);
    }

    /**
     * Selects entities linked to the feed through FeedEntity rows, excluding status 1, newest
     * pubdate first and, for equal pubdates, oldest dateCreated first.
     */
    public static List getEntries(Feed feed)
        throws SQLException
    {
        OrmLiteSqliteOpenHelper helper = ServiceRegistry.getInstance().getDatabase().getDatabaseHelper();
        Dao dao = helper.getDao(Entity.class);
        QueryBuilder linkedIds = helper.getDao(FeedEntity.class).queryBuilder();
        linkedIds.selectColumns(new String[] {
            "entity_id"
        });
        linkedIds.where().eq("feed_id", feed.getId());
        QueryBuilder entries = dao.queryBuilder();
        entries.where().in("url", linkedIds).and().ne("status", Integer.valueOf(1));
        entries.orderBy("pubdate", false);
        entries.orderBy("dateCreated", true);
        return dao.query(entries.prepare());
    }

    /**
     * Returns at once; the callback gets onError or onProgress on the background thread and
     * onResult on the UI thread.
     */
    public final void refreshFeed(Context context, String url, ResultCallback callback)
    {
        new FeedDownloadTask(this, context, callback).execute(new String[] {
            url
        });
    }

    public final FeedLoadResult fetchFeed(Context context, String url, ResultCallback callback)
    {
        return syncFeed(context, url, callback);
    }

    /**
     * Returns a non-null result whenever it returns normally: if an SQLException comes before
     * loading, a fresh result flagged 0x10000001 is made, which fails the success mask since
     * 0x10000001 & 0x11000000 is 0x10000000.
     */
    static FeedLoadResult syncFeed(Context context, String url, ResultCallback callback)
    {
        FeedLoadResult result = null;
        Feed feed = null;
        try
        {
            // The stored feed is looked up first so that a repeat download updates that record
            // instead of creating a second one.
            feed = getFeed(url);

            result = (FeedLoadResult)ServiceRegistry.getInstance().getFeeds().getFeedLoader().load(new TextSourceImpl(url), callback);
            // 0x01000000 in the masked bits marks a successful download
            if ((result.getFlags() & 0x11000000) != 0x01000000)
            {
                // Example: flags 0x11000000 mask to 0x11000000, not 0x01000000, so they land here
                // and raise onError; flags 0x01000010 mask to 0x01000000 and take the saving
                // branch.
                if (callback != null)
                    callback.onError(new Exception("Feed download failed with result [" + com.cyvotia.app146965.cache.ResultCodes.describe(result.getFlags()) + "]"), Integer.valueOf(result.getFlags()));
            }
            else
            {
                if (callback != null)
                    callback.log("Saving...");
                Feed downloaded = result.getFeed();
                if (downloaded != null)
                {
                    // A stored feed stays the record and only the downloaded entries are merged
                    // into it; the downloaded feed object itself is not written.
                    if (feed == null)
                    {
                        // the downloaded feed is kept even if storing it fails
                        feed = downloaded;
                        ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getDao(Feed.class).create(downloaded);
                    }
                    List list = downloaded.getEntries();
                    new FeedEntryStore(context, feed).synchronize(list, callback);
                }
                if (feed != null)
                {
                    // Entries are reloaded from the database so the feed holds the filtered,
                    // ordered list from getEntries rather than the raw downloaded list.
                    feed.setEntries(getEntries(feed));
                    feed.setLastUpdated(new Date());
                    getFeedDao().update(feed);
                }
                if (callback != null)
                    callback.onProgress(feed, Integer.valueOf(result.getFlags()));
            }
        }
        catch (SQLException e)
        {
            // Database failures go to the callback with flags 0x10001011, which also fail the
            // success mask; result keeps whatever load already returned.
            com.cyvotia.app146965.error.ErrorReporter.report(e);
            if (callback != null)
                callback.onError(e, Integer.valueOf(0x10001011));
        }
        if (result != null)
        {
            // The result carries the kept record, which is the stored feed when one existed.
            result.setFeed(feed);
        }
        else
        {
            result = new FeedLoadResult();
            result.setFlags(0x10000001);
        }
        return result;
    }
}
