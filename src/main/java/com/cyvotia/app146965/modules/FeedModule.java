/*
 * Sets up the feed download and parse path and the feed cache. At init a size-capped HTTP
 * downloader with a URL fallback is started and handed, with a FeedParser, to FeedLoaderImpl. A
 * DefaultFeedCache is created alongside. onRelease stops the downloader.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.database.DefaultFeedCache;
import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.download.FallbackDownloader;
import com.cyvotia.app146965.download.HttpDownloader;
import com.cyvotia.app146965.download.UrlDownloader;
import com.cyvotia.app146965.feed.FeedCache;
import com.cyvotia.app146965.feed.loader.FeedLoaderImpl;
import com.cyvotia.app146965.feed.parser.FeedParser;

import java.io.IOException;

public final class FeedModule extends ModuleBase {

	private FeedCache feedCache;

	private Downloader downloader;

	private FeedLoaderImpl feedLoader;

	@Override
	protected boolean onInit(Context context) {
		HttpDownloader httpDownloader = new HttpDownloader(context);
		UrlDownloader urlDownloader = new UrlDownloader(context);
		// When "feed.provider.maxDataSizeBytes" is unset, the cap is 5 * 1024 * 1024 = 5,242,880
		// bytes.
		long maxDataSize = AppProperties.getInstance().getLongProperty(
				"feed.provider.maxDataSizeBytes", 5 * 1024 * 1024L);

		// cap the maximum
		httpDownloader.setMaxSize(maxDataSize);
		// Uses the value the HTTP downloader kept, so both downloaders apply the same cap.
		urlDownloader.setMaxSize(httpDownloader.getMaxSize());

		// let the http downloader pass it back to the url downloader
		// if the http downloader fails
		downloader = new FallbackDownloader(httpDownloader, urlDownloader);
		downloader.start(context);

		feedLoader = new FeedLoaderImpl(new FeedParser(), downloader);
		
		this.feedCache = new DefaultFeedCache(context);
		return true;
	}

	public FeedCache getFeedCache() {
		return this.feedCache;
	}

	public FeedLoaderImpl getFeedLoader() {
		return feedLoader;
	}

	@Override
	protected final void onRelease(Context context) throws IOException {
		// Guards the case where onInit never created the downloader.
		if (downloader != null) {
			downloader.stop(context);
		}
		super.onRelease(context);
	}
	
	
}
