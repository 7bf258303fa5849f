/*
 * Abstract list adapter that renders feed entities into recycled rows and attaches a cached image
 * to each row. Subclasses supply the row layout, the image view and the text binding. For a new
 * row, getView calls createView, bindHolder and findImageView in that order, and it calls
 * bindEntity on every call. Images come from the registry's image cache, and a cached thumbnail is
 * preferred over the full image. A missing image is requested once per URL through the shared
 * callback, and requestedUrls remembers each requested URL until reset clears it.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.image.cache.ImageCacheRef;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.ui.ViewHolder;
import com.cyvotia.app146965.util.Dimensions;
import com.cyvotia.app146965.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseFeedAdapter extends BaseAdapter {

    public BaseFeedAdapter(Context ctx, ResultCallback imageCallback) {
        this.inflater = LayoutInflater.from(ctx);
        this.imageCallback = imageCallback;
        requestedUrls = new TreeSet();
        context = ctx;
    }

    /**
     * Rows shown by the adapter; getCount and getItem treat null as an empty list.
     */
    private List entities;
    protected Context context;
    private boolean enabled = true, paused=false;
    private Feed feed;
    
    /**
     * URLs already handed to the image cache for loading, so repeated getView calls for the same
     * row do not request them again.
     */
    private Set requestedUrls = null;
    /**
     * Passed to every image cache load so it can learn when a requested image arrives.
     */
    private ResultCallback imageCallback;
    private String feedTitle;

    public final List getEntities() {
        return entities;
    }

    public final void setEntities(List entities) {
        this.entities = entities;
    }

    public int getCount() {
        return entities==null?0:entities.size();
    }

    public Object getItem(int position) {
        return entities==null?null:entities.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the entity list is
        // reordered.
        return position;
    }

    /**
     * Clearing the set lets later getView calls request every uncached image again.
     */
    public final void reset() {
        LogModule.getLogger().info("Adapter reset");
        if (requestedUrls != null){
            requestedUrls.clear();
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Entity item = (Entity)entities.get(position);
        ViewHolder holder;
        // A new row gets its holder filled once and starts with the image view hidden; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
           convertView = createView(inflater);
           holder = new ViewHolder();
           bindHolder(convertView, holder);
           holder.imageView = findImageView(convertView);
           holder.imageView.setVisibility(View.GONE);
           convertView.setTag(holder);
        } else {
           holder = (ViewHolder)convertView.getTag();
        }
        holder.entry = item;
        // A failure in the subclass binding is reported but does not stop the image handling
        // below, so the row is still returned.
        try {
            bindEntity(holder, item);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }

        final String thumbUrl = item.getThumbnailUrl();
        final String imageUrl = item.getImageUrl();
        ImageCacheRef cachedImage = null;

        if (!StringUtil.isEmptyOrNullText(thumbUrl)) {
            LogModule.getLogger().debug("Feed entry has thumbnail ["+thumbUrl+"]");
            cachedImage = this.loadImage(thumbUrl);
        }
        // The full image is tried only when no usable thumbnail is cached.
        if (cachedImage == null) {
            if (!StringUtil.isEmptyOrNullText(imageUrl)) {
                LogModule.getLogger().debug("Feed entry has image ["+imageUrl+"]");
                cachedImage = this.loadImage(imageUrl);
            } 
        }
        
        // The image is cleared first because a recycled row may still show the previous entity's
        // picture.
        holder.imageView.setImageBitmap(null);
        holder.imageView.setVisibility(View.GONE);
        if (cachedImage != null) {
            holder.imageView.setImageDrawable(cachedImage.getDrawable());
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // When nothing usable is cached, both the thumbnail and the full image are requested.
            // Each URL is requested at most once until reset runs or loadImage finds its drawable
            // recycled.
            if (!StringUtil.isBlank(thumbUrl)) {
                if (!this.requestedUrls.contains(thumbUrl)) {
                    LogModule.getLogger().debug("No image for ["+thumbUrl+"]. Requesting...");
                    this.requestedUrls.add(thumbUrl);
                    ServiceRegistry.getInstance().getCache().getImageCache().load(thumbUrl, this.imageCallback);
                }
            }
            if (!StringUtil.isBlank(imageUrl)) {
                if (!this.requestedUrls.contains(imageUrl)) {
                    LogModule.getLogger().debug("No image for ["+imageUrl+"]. Requesting...");
                    this.requestedUrls.add(imageUrl);
                    ServiceRegistry.getInstance().getCache().getImageCache().load(imageUrl, this.imageCallback);
                }
            }

        }
        return convertView;
    }

    /**
     * Returns the cached ref, or null when it is missing, recycled or too small to show.
     */
    private ImageCacheRef loadImage(String _url) {
        ImageCacheRef image = (ImageCacheRef)ServiceRegistry.getInstance().getCache().getImageCache().getCachedRef(_url);
        // bound turns false only for a recycled drawable; the URL is then removed from
        // requestedUrls so getView requests it again.
        boolean bound = true;
        if (image != null) {
            if (image.getDrawable() != null) {
                if (image.getDrawable().isRecycled()) {
                    bound = false;
                    this.requestedUrls.remove(_url);
                }
            }
        }
        if (bound && image != null) {
            Dimensions size = image.getThumbnailSize();
            // Width plus height must reach 100: a 40 by 50 thumbnail sums to 90 and is rejected,
            // while 60 by 50 sums to 110 and is kept. A rejected image stays in requestedUrls, so
            // getView does not request it again.
            if ((size.width + size.height) < 100) {
                LogModule.getLogger().debug("image is too small ["+(size.width+size.height)+"], ");
                image = null;
            }
        }
        return bound ? image : null;
    }

    /**
     * The enabled flag is guarded by the adapter's monitor, and only subclasses can change it
     * through setEnabled.
     */
    public synchronized final boolean isEnabled() {
        return enabled;
    }

    protected synchronized final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * pause and resume only toggle the flag; within this class only isPaused reads it.
     */
    public synchronized final void pause() {
        this.paused = true;
    }

    public synchronized final void resume() {
        this.paused = false;
    }

    public final boolean isPaused() {
        return paused;
    }

    private LayoutInflater inflater;

    /**
     * Called only for new rows; the inflater comes from the constructor's context.
     */
    public abstract View createView(LayoutInflater _inflater);
    public abstract ImageView findImageView(View _view);
    /**
     * Runs once per new row, before findImageView, to store the row's views in the holder.
     */
    public abstract void bindHolder(View _convertView, ViewHolder _holder);
    /**
     * Runs on every getView after holder.entry is set; getView reports any exception this throws
     * and carries on.
     */
    public abstract void bindEntity(ViewHolder _holder, Entity _entity);

    public final Feed getFeed() {
        return feed;
    }

    public final void setFeed(Feed _feed) {
        this.feed = _feed;
    }

    public final String getName() {
        return feedTitle;
    }

    public final void setName(String _name) {
        this.feedTitle = _name;
    }
}
