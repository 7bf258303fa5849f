/*
 * Loader result that carries flags and also the parsed feed, which stays null until
 * FeedLoader.parse sets it.
 */
package com.cyvotia.app146965.feed.loader;

import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.loader.BaseFlagHolder;

public final class FeedLoadResult extends BaseFlagHolder {

  private Feed feed;

  public final Feed getFeed() {
    return feed;
  }

  public final void setFeed(Feed feed) {
    this.feed = feed;
  }
}
