/*
 * Concrete FeedLoader that adds nothing and passes its parser and downloader to the base class.
 */
package com.cyvotia.app146965.feed.loader;

import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.feed.FeedParser;

public final class FeedLoaderImpl extends FeedLoader {

    public FeedLoaderImpl(FeedParser parser, Downloader transport) {
        super(parser, transport);
    }
}
