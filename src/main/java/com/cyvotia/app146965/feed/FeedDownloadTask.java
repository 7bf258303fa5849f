/*
 * Runs FeedLoader.syncFeed for one URL on an AsyncTask background thread, then hands the kept feed
 * and the load flags to the listener on the UI thread.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.loader.FeedLoadResult;

final class FeedDownloadTask extends AsyncTask
{

    private FeedLoadResult result;
    final FeedLoader loader;
    private ResultCallback listener;
    private Context context;

    @Override
    protected final Object doInBackground(Object params[])
    {
        String urls[] = (String[])params;
        // The result is kept in a field because onPostExecute needs its flags, while only the feed
        // travels as the return value.
        result = FeedLoader.syncFeed(context, urls[0], listener);
        return result.getFeed();
    }

    @Override
    protected final void onPostExecute(Object downloaded)
    {
        Feed feed = (Feed)downloaded;
        if(listener != null)
            listener.onResult(feed, Integer.valueOf(result.getFlags()));
    }

    public FeedDownloadTask(FeedLoader loader, Context context, ResultCallback listener)
    {
        super();
        this.loader = loader;
        this.listener = listener;
        this.context = context;
    }
}
