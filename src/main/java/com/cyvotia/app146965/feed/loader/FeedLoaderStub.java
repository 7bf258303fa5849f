/*
 * FeedLoader built with neither a parser nor a downloader.
 */
package com.cyvotia.app146965.feed.loader;

public final class FeedLoaderStub extends FeedLoader {

    protected FeedLoaderStub() {
        super(null, null);
    }
}
