/*
 * Keeps image entries in a queued cache that is sized and timed from app properties. Each entry
 * loaded through loadItem gets a link back to this cache, so that when the entry has to fetch its
 * image it can reach the BitmapLoader held here. The loader must be set through setBitmapLoader
 * before entries fetch; otherwise each fetch returns a failure flag and downloads nothing.
 */
package com.cyvotia.app146965.image.cache;

import android.content.Context;

import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.cache.loader.QueuedCache;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.image.loader.BitmapLoader;
import com.cyvotia.app146965.util.StorageUtil;

public final class ImageCache extends QueuedCache {

    private BitmapLoader bitmapLoader;

    @Override
    public final boolean loadItem(final Comparable ref, final Cacheable item) {
        final String key = (String) ref;
        final ImageCacheRef image = (ImageCacheRef) item;

        image.setCache(this);

        return super.loadItem(key, image);
    }

    public ImageCache(Context context) {
        // The initial and maximum capacities come from properties, with defaults of 1 and 200.
        super(context,
                AppProperties.getInstance().getIntProperty("image.cache.initialCapacity", 1),
                AppProperties.getInstance().getIntProperty("image.cache.maxCapacity", 200));
    }

    @Override
    public final void initialize(final Context context) {
        // The superclass is initialized first, and the overrides below are applied on top of it.
        super.initialize(context);

        setDefaultTtl(AppProperties.getInstance().getLongProperty("image.cache.defaultTTL", 1000 * 60 * 10));

        // Both branches default to 5,242,880 bytes (1024 * 1024 * 5), but a mounted external store
        // reads a separate property key, so the two limits can be set apart.
        if(StorageUtil.isExternalStorageMounted()) {
        	setMaxCapacityBytes(AppProperties.getInstance().getLongProperty("image.cache.maxSDCapacityBytes", 1024L * 1024L * 5));
        } else {
        	setMaxCapacityBytes(AppProperties.getInstance().getLongProperty("image.cache.maxCapacityBytes", 1024L * 1024L * 5));
        }

        setReapCycle(AppProperties.getInstance().getLongProperty("image.cache.reapCycle", 1000 * 60));
    }

    public final BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    public final void setBitmapLoader(final BitmapLoader _bitmapLoader) {
        bitmapLoader = _bitmapLoader;
    }

}
