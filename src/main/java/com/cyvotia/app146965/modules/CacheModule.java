/*
 * Builds the image loading and caching stack at init and tears it down on release. A size-capped
 * HTTP downloader falls back to a URL downloader, and that pair feeds a BitmapLoader. The loader
 * backs an ImageCache, whose saved contents are loaded from the "image.cache" directory store.
 * onRelease saves the cache through the same store and then stops the downloader. onPause and
 * onResume pass through to the cache when it exists.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.cache.store.CacheDirectoryStore;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.download.FallbackDownloader;
import com.cyvotia.app146965.download.HttpDownloader;
import com.cyvotia.app146965.download.UrlDownloader;
import com.cyvotia.app146965.image.cache.ImageCache;
import com.cyvotia.app146965.image.cache.ImageCacheFactory;
import com.cyvotia.app146965.image.loader.BitmapLoader;

import java.io.IOException;

public final class CacheModule extends ModuleBase {

	private ImageCache imageCache;
	private BitmapLoader imageDownloader;
	private Downloader dataSource;
	private CacheDirectoryStore cacheStore;

	@Override
	protected synchronized boolean onInit(Context context)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException {

		HttpDownloader httpDownloader = new HttpDownloader(context);
		UrlDownloader urlDownloader = new UrlDownloader(context);
		// When the property is unset, the cap is 5 * 1024 * 1024 = 5,242,880 bytes.
		long maxImageSize = AppProperties.getInstance().getLongProperty(
				"image.provider.maxDataSizeBytes", 5 * 1024 * 1024);

		// cap the maximum
		httpDownloader.setMaxSize(maxImageSize);
		// Copies the value the HTTP downloader actually kept rather than the raw property, so both
		// downloaders share one cap.
		urlDownloader.setMaxSize(httpDownloader.getMaxSize());

		// let the http downloader pass it back to the url downloader
		// if the http downloader fails
		dataSource = new FallbackDownloader(httpDownloader, urlDownloader);
		// Must be started before the BitmapLoader uses it; onRelease stops it.
		dataSource.start(context);

		// download bitmaps
		imageDownloader = new BitmapLoader(dataSource);

		// define URL cache and pass it a bitmap processor
		imageCache = new ImageCache(context);
		imageCache.setBitmapLoader(imageDownloader);

		imageCache.setCacheFactory(new ImageCacheFactory(imageCache));
		imageCache.setMaxAttempts(AppProperties.getInstance().getIntProperty(
				"image.cache.maxAttempts", 5));
		// Runs after the loader, the factory and the attempt limit are set, and before the store
		// loads entries into the cache.
		imageCache.initialize(context);

		cacheStore = new CacheDirectoryStore("image.cache");
		cacheStore.load(context, imageCache);

		return true;
	}

	@Override
	protected final void onRelease(Context context) throws IOException {
		// Both fields are set by onInit. ModuleBase.stop calls onRelease only when initialized, so
		// they are present here.
		cacheStore.save(context, imageCache);
		dataSource.stop(context);
	}

	@Override
	public final void onPause(Context context) {
		if (imageCache != null) {
			imageCache.pause();
		}
		super.onPause(context);
	}

	@Override
	public final void onResume(Context context) {
		if (imageCache != null) {
			imageCache.resume();
		}
		super.onResume(context);
	}

	public ImageCache getImageCache() {
		return imageCache;
	}
	
}
