/*
 * String-keyed feed cache built on QueuedCache that stores CacheFeedRef items and loads them
 * through one FeedLoader. loadItem links each ref back to this cache so the ref can reach the
 * loader. loadFeed queues a request and wraps the caller's callback so that it receives the Feed
 * rather than the ref. initialize reads the TTL, capacity and reap cycle from app properties after
 * the base setup.
 */
package com.cyvotia.app146965.feed.cache;

import android.content.Context;

import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.cache.loader.QueuedCache;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.loader.FeedLoader;
import com.cyvotia.app146965.util.StorageUtil;

public final class DefaultFeedCache extends QueuedCache implements com.cyvotia.app146965.feed.FeedCache {

  private FeedLoader loader;

  protected DefaultFeedCache(FeedLoader loader) {
    super(null, 0, 0);
    this.loader = loader;
  }

  @Override
  public final boolean loadItem(Comparable key, Cacheable item) {
    // Assumes String keys and CacheFeedRef items; any other type throws ClassCastException.
    String feedKey = (String) key;
    CacheFeedRef ref = (CacheFeedRef) item;
    // Done before handing the ref to the base cache so that its local check and fetch can read the
    // loader.
    ref.setCache(this);

    return super.loadItem(feedKey, ref);
  }

  public final FeedLoader getLoader() { return loader; }

  @Override
  public final Feed getFeed(String key) {
    CacheFeedRef ref = (CacheFeedRef) super.getItem(key);
    // Null for an unknown key, and also for a known ref whose feed is not loaded.
    return ref != null ? ref.getFeed() : null;
  }

  @Override
  public final Feed findFeed(String key) {
    return getFeed(key);
  }

  @Override
  public final Entity getEntity(final String key, final String entityKey) {
    final Feed feed = getFeed(key);
    return feed.findByUrl(entityKey);
  }

  @Override
  public final void loadFeed(String key, ResultCallback handler) {
    super.requestItem(key, new FeedCallbackWrapper(this, handler));
  }

  @Override
  public final void initialize(Context context) {
    super.initialize(context);
    setDefaultTtl(AppProperties.getInstance().getLongProperty("feed.cache.defaultTTL", -1));

    // The external-storage property is read when storage is mounted; both properties default to 5
    // * 1024 * 1024 = 5242880 bytes.
    if (StorageUtil.isExternalStorageMounted()) {
      setMaxCapacityBytes(AppProperties.getInstance().getLongProperty("feed.cache.maxSDCapacityBytes", 5 * 1024 * 1024L));
    } else {
      setMaxCapacityBytes(AppProperties.getInstance().getLongProperty("feed.cache.maxCapacityBytes", 5 * 1024 * 1024L));
    }


    setReapCycle(AppProperties.getInstance().getLongProperty("feed.cache.reapCycle", -1));
  }

  @Override
  protected final boolean isLoadForced() { return true; }
}
