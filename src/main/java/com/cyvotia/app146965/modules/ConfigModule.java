/*
 * Loads the app preferences and the app config. The config comes first from the bundled
 * config.json asset. When "config.live.enabled" is set, a remote config.json, located by the local
 * config's host and build pk, is loaded and replaces the local one. onRelease clears both values,
 * so a later start loads them again.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.config.AssetConfigLoader;
import com.cyvotia.app146965.config.RemoteConfigLoader;
import com.cyvotia.app146965.download.FallbackDownloader;
import com.cyvotia.app146965.download.HttpDownloader;
import com.cyvotia.app146965.download.UrlDownloader;

import java.io.IOException;

import org.json.JSONException;

public final class ConfigModule extends ModuleBase {

	private AppConfig config;
	private AppProperties preferences;
	private FallbackDownloader dataSource;

	@Override
	protected synchronized boolean onInit(Context context) throws IOException,
			JSONException {

		// Skips loading when both values are already present; onRelease nulls them, so the next
		// start reloads.
		if (config == null || preferences == null) {
			preferences = AppProperties.getInstance();
			preferences.load(context);

			// always load the local config first
			AssetConfigLoader localJson = new AssetConfigLoader("config.json");
			config = localJson.loadConfig(context);

			if (preferences
					.getBooleanProperty("config.live.enabled")) {

				// The host and build pk come from the local config, so the local load must run
				// first.
				String host = this.config.getHost();
				// The build pk is used as the remote config path.
				String buildPk = this.config.getBuildPkValue();

				RemoteConfigLoader appJson = new RemoteConfigLoader(
						"config.json", host, buildPk);
				appJson.init(context);

				HttpDownloader httpDownloader = new HttpDownloader(context);
				UrlDownloader urlDownloader = new UrlDownloader(context);
				dataSource = new FallbackDownloader(httpDownloader,
						urlDownloader);
				dataSource.start(context);

				appJson.setDownloader(dataSource);
				// When "config.max.life" is unset, the default of -1 applies.
				appJson.setCacheMaxAge(preferences.getLongProperty(
						"config.max.life", -1L));
				
				config = appJson.loadConfig(context);
			}
		}

		return true;
	}
	
	@Override
	protected final void onRelease(Context context) {
		preferences = null;
		config = null;
		// Null when live config was off, because the downloader is only created in that branch.
		if (dataSource != null) {
			dataSource.stop(context);
		}
	}

	public AppConfig getConfig() {
		return config;
	}

	public AppProperties getPreferences() {
		return preferences;
	}
}
