/*
 * Opens WebViewActivity when a feed row is tapped. It passes the adapter's name as "url" and, when
 * the tapped entity exists, that entity's link and title as "entry_url" and "caption".
 */
package com.cyvotia.app146965.feed.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app146965.activity.WebViewActivity;
import com.cyvotia.app146965.feed.DefaultFeedAdapter;
import com.cyvotia.app146965.feed.components.Entity;

public final class FeedItemClickListener implements AdapterView.OnItemClickListener {

    private Context context;

    public FeedItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Assumes the list is backed by a DefaultFeedAdapter; any other adapter throws
        // ClassCastException.
        DefaultFeedAdapter adapter = (DefaultFeedAdapter) parent.getAdapter();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", adapter.getName());

        // The row position indexes the feed directly; a null entity leaves out the entry extras,
        // but the activity still starts.
        final Entity feedEntity = adapter.getFeed().get(position);

        if (feedEntity != null) {
            intent.putExtra("entry_url", feedEntity.getUrl());
            intent.putExtra("caption", feedEntity.getTitle());
        }

        context.startActivity(intent);
    }
}
