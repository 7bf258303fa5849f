/*
 * Picks an ad provider by the configured ad type and uses it to build and fill ad views. onInit
 * registers four providers by type name, then decides once whether ads are on: the "ads.enabled"
 * setting must be true, the ad type must be non-empty and the network must be connected. Callers
 * read that decision through isAdsEnabled before asking for a view. createAdView and showAd look
 * the type up again on each call. When no enabled provider matches, createAdView returns a bare
 * placeholder View and showAd logs a warning.
 */
package com.cyvotia.app146965.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.a.AdProvider;
import com.cyvotia.app146965.a.a.AduponAdProvider;
import com.cyvotia.app146965.a.b.LocalAdProvider;
import com.cyvotia.app146965.ads.image.ImageBannerProvider;
import com.cyvotia.app146965.ads.millennial.MillennialBannerProvider;
import com.cyvotia.app146965.util.NetworkUtils;
import com.cyvotia.app146965.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public final class AdManager extends ModuleBase {
	/**
	 * Maps an ad type name to its provider; an unknown or null type finds no provider.
	 */
	private final Map adProviders = new HashMap();

	/**
	 * Starts true, so isAdsEnabled reports ads on until onInit replaces the value.
	 */
	private boolean adsEnabled;

	public AdManager() {
		this.adsEnabled = true;
	}

	@Override
	protected synchronized boolean onInit(Context context) {
		adProviders.put("debug", new ImageBannerProvider());
		adProviders.put("millennial", new MillennialBannerProvider());
		adProviders.put("adupon", new AduponAdProvider());
		adProviders.put("custom", new LocalAdProvider());
		
		boolean adsEnabledConfig = ServiceRegistry.getInstance().getAppSettings()
			.getPreferences().getBooleanProperty("ads.enabled");
		boolean adsTypeDefined = !StringUtil.isEmptyOrNullText(ServiceRegistry
				.getInstance().getAppSettings().getConfig().getAdType());
		boolean hasConnection = NetworkUtils.isNetworkConnected(context);
		// All three must hold. For example, ads enabled and a type set but no connection gives
		// false, and the checks below log only the reasons that failed.
		this.adsEnabled = adsEnabledConfig && adsTypeDefined && hasConnection;
		if (!this.adsEnabled && LogModule.getLogger().isDebugEnabled()) {
			if (!adsEnabledConfig) {
				LogModule
						.getLogger()
						.debug("Ads disabled in system level config");
			}
			if (!adsTypeDefined) {
				LogModule
						.getLogger()
						.debug("Ads disabled due to empty ad type");
			}
			if (!hasConnection) {
				LogModule
						.getLogger()
						.debug("Ads disabled due to network connection loss");
			}
		}
		return true;
	}

	private AdProvider findAdProvider(final String adType) {
		// The cast is needed because the map is raw. A null type looks up the null key, which is
		// never put, so the lookup returns null.
		return (AdProvider) adProviders.get(adType);
	}

	public void showAd(View parent, final AdListener listener) {
		final String adType = ServiceRegistry.getInstance().getAppSettings()
			.getConfig().getAdType();

		AdProvider provider = findAdProvider(adType);
		if (provider != null && provider.isEnabled()) {
			provider.loadAd(parent, listener);
		} else {
			LogModule.getLogger().warn(
					"No ad factory found for ad type ["+adType+"]");
		}
	}

	public View createAdView(Activity activity, View parent) {
		AdProvider provider = findAdProvider(ServiceRegistry.getInstance()
				.getAppSettings().getConfig().getAdType());
		if (provider==null || !provider.isEnabled()) {
			// An empty View spares callers a null check when no usable provider exists.
			return new View(activity);
		} else {
			return provider.createView(activity, parent);
		}
	}

	public boolean isAdsEnabled() {
		return adsEnabled;
	}
	
}
