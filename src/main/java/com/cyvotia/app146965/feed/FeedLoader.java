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

/**
 * Starts feed and album loads, and syncs a downloaded feed into the local database.
 */
public final class FeedLoader
{

    // singleton
    private static final FeedLoader instance = new FeedLoader();

    public static final FeedLoader getInstance()
    {
        return instance;
    }

    private FeedMessageCallback currentAdapter;

    public final FeedMessageCallback loadFeed(BaseActivity activity, String url, String feedName, boolean refresh)
    {
        LogModule.getLogger().info((new StringBuilder()).append("Loading feed [").append(url).append("]").toString());
        ((TextView)activity.findViewById(R.id.slider_text)).setText("Loading...");
        View refreshButton = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);

        // Only one feed load is followed at a time; the previous callback is cancelled and pending
        // cache work cleared so its late progress messages are dropped.
        if (this.currentAdapter != null)
        {
            this.currentAdapter.cancel();
            ServiceRegistry.getInstance().getFeeds().getFeedCache().clearPending();
        }

        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.loaderview);
        // 10001 is the success message code and 10006 the error code that the activity handler
        // receives.
        this.currentAdapter = new FeedMessageCallback(activity, url, feedName, R.id.feedview, 10001, 10006, refresh);
        ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(url, currentAdapter);
        return this.currentAdapter;
    }

    /**
     * Unlike loadFeed, this neither cancels an earlier load nor tracks the new callback, so
     * several album loads can run at once.
     */
    public static void loadAlbum(BaseActivity activity, String s, String s1, boolean flag)
    {
        LogModule.getLogger().info((new StringBuilder()).append("Loading album [").append(s).append("]").toString());
        ((TextView)activity.findViewById(R.id.slider_text)).setText("Loading...");
        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.loaderview);
        FeedMessageCallback feedmessagecallback = new FeedMessageCallback(activity, s, s1, R.id.albumview, 10003, 10006, flag);
        ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(s, feedmessagecallback);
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
     * Returns the entities linked to the feed through feed_entity, skipping those with status 1,
     * newest pubdate first and oldest creation first among equal pubdates.
     */
    public static List getEntries(Feed feed)
        throws SQLException
    {
        OrmLiteSqliteOpenHelper ormlitehelper = ServiceRegistry.getInstance().getDatabase().getDatabaseHelper();
        Dao dao = ormlitehelper.getDao(Entity.class);
        QueryBuilder querybuilder = ormlitehelper.getDao(FeedEntity.class).queryBuilder();
        querybuilder.selectColumns(new String[] {
            "entity_id"
        });
        querybuilder.where().eq("feed_id", feed.getId());
        QueryBuilder querybuilder1 = dao.queryBuilder();
        querybuilder1.where().in("url", querybuilder).and().ne("status", Integer.valueOf(1));
        querybuilder1.orderBy("pubdate", false);
        querybuilder1.orderBy("dateCreated", true);
        return dao.query(querybuilder1.prepare());
    }

    public final void refreshFeed(Context context, String s, ResultCallback resultcallback)
    {
        FeedDownloadTask feeddownloadtask = new FeedDownloadTask(this, context, resultcallback);
        feeddownloadtask.execute(new String[] {
            s
        });
    }

    public final FeedLoadResult fetchFeed(Context context, String s, ResultCallback resultcallback)
    {
        return syncFeed(context, s, resultcallback);
    }

    /**
     * Downloads the feed, stores a new feed row if none exists, saves its entries, then reloads
     * entries from the database and stamps the update time. Never returns null; if nothing was
     * downloaded it returns a result with code 0x10000001.
     */
    static FeedLoadResult syncFeed(Context context, String s, ResultCallback resultcallback)
    {
        FeedLoadResult feedloadresult = null;
        Feed feed = null;
        try
        {
            feed = getFeed(s);

            feedloadresult = (FeedLoadResult)ServiceRegistry.getInstance().getFeeds().getFeedLoader().load(new TextSourceImpl(s), resultcallback);
            // 0x1000000 in the masked bits marks a successful download
            if ((feedloadresult.getFlags() & 0x11000000) != 0x1000000)
            {
                if (resultcallback != null)
                    resultcallback.onError(new Exception((new StringBuilder()).
                    append("Feed download failed with result [").append(com.cyvotia.app146965.cache.ResultCodes.describe(feedloadresult.getFlags())).
                    append("]").toString()), Integer.valueOf(feedloadresult.getFlags()));
            }
            else
            {
                if (resultcallback != null)
                    resultcallback.log("Saving...");
                Feed feed2 = feedloadresult.getFeed();
                // A successful download with no parsed feed still updates an already stored feed,
                // if there is one.
                if (feed2 != null)
                {
                    if (feed == null)
                    {
                        // the downloaded feed is kept even if storing it fails
                        feed = feed2;
                        ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getDao(Feed.class).create(feed2);
                    }
                    List list = feed2.getEntries();
                    new FeedEntryStore(context, feed).synchronize(list, resultcallback);
                }
                // Entries are read back from the database so the list reflects stored order and
                // status filtering rather than the raw download.
                if (feed != null)
                {
                    feed.setEntries(getEntries(feed));
                    feed.setLastUpdated(new Date());
                    getFeedDao().update(feed);
                }
                if (resultcallback != null)
                    resultcallback.onProgress(feed, Integer.valueOf(feedloadresult.getFlags()));
            }
        }
        catch (SQLException sqlexception)
        {
            // A database failure is reported and passed to the callback with code 0x10001011; the
            // download result, if any, is still returned.
            com.cyvotia.app146965.error.ErrorReporter.report(sqlexception);
            if (resultcallback != null)
                resultcallback.onError(sqlexception, Integer.valueOf(0x10001011));
        }
        // The returned result carries the stored feed, not the freshly parsed one, whenever a
        // stored feed existed.
        if (feedloadresult != null)
        {
            feedloadresult.setFeed(feed);
        }
        else
        {
            feedloadresult = new FeedLoadResult();
            feedloadresult.setFlags(0x10000001);
        }
        return feedloadresult;
    }
}
