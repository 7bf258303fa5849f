/*
 * Builds a new ImageCacheRef for each cache key. The factory sets the item's key, its thumbnail
 * size from properties (100 x 100 by default) and its link to the cache given at construction.
 */
package com.cyvotia.app146965.image.cache;

import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.cache.CacheableFactory;
import com.cyvotia.app146965.config.AppProperties;

public final class ImageCacheFactory implements CacheableFactory {

    private ImageCache cache;

    @Override
    public final Cacheable create(final Comparable ref) {
        // The key must be a String; any other Comparable throws ClassCastException.
        final String key = (String) ref;
        final ImageCacheRef item = new ImageCacheRef();
        item.setKey(key);

        item.setThumbnailWidth(AppProperties.getInstance().getIntProperty("image.thumbnail.width", 100));
        item.setThumbnailHeight(AppProperties.getInstance().getIntProperty("image.thumbnail.height", 100));
        item.setCache(cache);

        return item;
    }

    public ImageCacheFactory(ImageCache cache) {
        this.cache = cache;
    }
}
