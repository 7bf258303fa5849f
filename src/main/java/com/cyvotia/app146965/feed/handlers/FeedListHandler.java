/*
 * Refreshes the feed list on each message unless scrolling has disabled the adapter, in which case
 * it pauses it; FeedScrollListener then resumes and notifies once scrolling stops.
 */
package com.cyvotia.app146965.feed.handlers;

import android.os.Message;

import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.feed.BaseFeedAdapter;
import com.cyvotia.app146965.handler.ActivityMessageHandler;

public final class FeedListHandler
    implements ActivityMessageHandler
{

    private BaseFeedAdapter adapter;

    public FeedListHandler(BaseFeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message message)
    {
        if (adapter.isEnabled())
            adapter.notifyDataSetChanged();
        else
            adapter.pause();
    }
}
