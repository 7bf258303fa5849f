/*
 * Lets Socialize open an entity in WebViewActivity. canLoad accepts an entity only when its meta
 * data finds a cached feed that holds an entry under the entity key. loadEntity starts the
 * activity with the feed URL, entry URL and display name as extras.
 */
package com.cyvotia.app146965.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.WebViewActivity;
import com.cyvotia.app146965.feed.FeedCache;
import com.cyvotia.app146965.feed.components.Feed;
import com.socialize.entity.Entity;
import com.socialize.ui.SocializeEntityLoader;
import com.cyvotia.app146965.util.StringUtil;

public class WebViewEntityLoader implements SocializeEntityLoader
{

    public boolean canLoad(Context context, Entity entity)
    {
        boolean result = false;

        // Blank meta data returns false without touching the feed cache.
        if (!StringUtil.isBlank(entity.getMetaData()))
        {
            FeedCache feedCache = ServiceRegistry.getInstance().getFeeds().getFeedCache();
            Feed feed = feedCache.findFeed(entity.getMetaData());

            if (feed != null)
            {
                // The entry is looked up under the found feed's own URL, not the meta data text.
                result = feedCache.getEntity(feed.getUrl(), entity.getKey()) != null;
            }
        }

        return result;
    }

    public void loadEntity(Activity context, Entity entity)
    {
        String entryUrl = entity.getKey();
        String feedUrl = entity.getMetaData();
        String caption = entity.getDisplayName();

        Intent i = new Intent(context, WebViewActivity.class);
        // The "url" extra carries the feed URL, while "entry_url" carries the entity key.
        i.putExtra("url", feedUrl);
        i.putExtra("entry_url", entryUrl);
        i.putExtra("caption", caption);

        context.startActivity(i);
    }

}
