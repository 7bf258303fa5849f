package com.cyvotia.app146965.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.loader.FeedLoadResult;

/**
 * Runs syncFeed off the UI thread and passes the feed and result code to the listener on the UI
 * thread.
 */
final class FeedDownloadTask extends AsyncTask
{

    private FeedLoadResult result;
    final FeedLoader loader;
    private ResultCallback listener;
    private Context context;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        // Only the first URL is used; result is set here so onPostExecute can read its code.
        result = FeedLoader.syncFeed(context, as[0], listener);
        return result.getFeed();
    }

    @Override
    protected final void onPostExecute(Object obj2)
    {
        Feed feed = (Feed)obj2;
        if(listener != null)
            listener.onResult(feed, Integer.valueOf(result.getFlags()));
    }

    public FeedDownloadTask(FeedLoader feedLoaderImpl, Context context, ResultCallback resultcallback)
    {
        super();
        loader = feedLoaderImpl;
        listener = resultcallback;
        this.context = context;
    }
}
