/*
 * Shows a loaded feed. It reads the URL and view IDs that FeedMessageCallback.onProgress puts in
 * the message and swaps the slider's progress indicator for the refresh button. It then takes the
 * feed from the feed cache and binds it to the shared adapter with a fresh scroll listener. When
 * the cache has no feed, it logs an error and may switch to the error view.
 */
package com.cyvotia.app146965.feed.handlers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.feed.BaseFeedAdapter;
import com.cyvotia.app146965.feed.FeedScrollListener;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.handler.ActivityMessageHandler;
import com.cyvotia.app146965.modules.LogModule;

import java.util.List;

public final class FeedLoadedHandler
    implements ActivityMessageHandler
{

    private FeedScrollListener scrollListener;
    private BaseFeedAdapter adapter;
    /**
     * View to switch to after handling; a negative value leaves the content view unchanged.
     */
    private int loaderId;

    public FeedLoadedHandler(BaseFeedAdapter adapter, int loaderId)
    {
        this.adapter = adapter;
        this.loaderId = loaderId;
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message message)
    {
        Bundle data = message.getData();
        String url = data.getString("url");
        int listViewId = data.getInt("view");
        int sectionViewId = data.getInt("section_view");
        LogModule.getLogger().info("Feed [" + url + "] loaded");
        AbsListView absListView = (AbsListView)activity.findViewById(listViewId);
        View sectionView = activity.findViewById(sectionViewId);
        // Looked up inside the section view and null-checked, since that view need not contain
        // these controls.
        View refresh = sectionView.findViewById(R.id.slider_refresh);
        if (refresh != null)
            refresh.setVisibility(View.VISIBLE);
        View progress = sectionView.findViewById(R.id.slider_progress);
        if (progress != null)
            progress.setVisibility(View.GONE);
        Feed feed = ServiceRegistry.getInstance().getFeeds().getFeedCache().getFeed(url);
        // A new listener is attached on each message so that scroll state changes pause and resume
        // this adapter.
        scrollListener = new FeedScrollListener(adapter);
        absListView.setOnScrollListener(scrollListener);
        if (feed != null)
        {
                adapter.setFeed(feed);
                adapter.setName(url);
                List entries = feed.getEntries();
                // An empty or null entry list is only logged; the adapter still receives it.
                if (entries == null || entries.size() == 0)
                    LogModule.getLogger().warn("No entries for feed [" + url + "]");
                adapter.setEntities(entries);
                adapter.reset();
                adapter.notifyDataSetChanged();
                absListView.setAdapter(adapter);
                if (loaderId >= 0)
                    ServiceRegistry.getInstance().getContentSwitcher().showView(loaderId);
        } else
        {
            LogModule.getLogger().error("No reference for feed [" + url + "]");
            if (loaderId >= 0)
                ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.errorview);
        }
    }
}
