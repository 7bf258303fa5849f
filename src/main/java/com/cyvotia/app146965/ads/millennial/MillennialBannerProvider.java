/*
 * Supplies Millennial Media banner ads. createView builds an MMAdView from a config filled from
 * app preferences and the app's ad tag, and gives it an id from ViewIdUtil based on the parent
 * view. loadAd requests an ad, then calls the listener.
 */
package com.cyvotia.app146965.ads.millennial;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.a.AdProvider;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.util.DensityUtil;
import com.cyvotia.app146965.util.ViewIdUtil;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public final class MillennialBannerProvider implements AdProvider
{

	@Override
	public View createView(Activity activity, View parentView)
	{
		MillennialAdConfig mma = generateAdConfig();
		MMAdView adView = new MMAdView(activity, mma.getAdId(), mma.getAdType(), mma.getPlacement(), mma.getParams());
		adView.setId(ViewIdUtil.nextViewId(parentView));
		return adView;
	}

	@Override
	public void loadAd(View adView, AdListener listener)
	{
		MMAdView mma = (MMAdView) adView;
		// The listener is called right after callForAd returns, without waiting on any result from
		// the view.
		mma.callForAd();
		if (listener != null)
		{
			listener.onLoaded();
		}
	}

	@Override
	public boolean isEnabled()
	{
		// Enabled only below API 16 (Jelly Bean), so newer devices get no ads from this provider.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);
	}

	private MillennialAdConfig generateAdConfig()
	{
		MillennialAdConfig mma = new MillennialAdConfig();
		AppProperties properties = ServiceRegistry.getInstance().getAppSettings().getPreferences();
		// The banner type defaults to MMBannerAdBottom when the property is absent.
		String adType = properties.getProperty("ads.millennial.type", "MMBannerAdBottom");
		// Height defaults to 53 when the property is absent; it goes through dpToPx before being
		// sent.
		int adHeight = properties.getIntProperty("ads.raw.height", 53);

		mma.setAdId(ServiceRegistry.getInstance().getAppSettings().getConfig().getAdTag());
		mma.setAdType(adType);
		mma.markRequested();

		Hashtable<String, String> params = new Hashtable<String, String>();
		// The screen width is already in pixels, so it is sent as it is.
		int screenWidth = ServiceRegistry.getInstance().getPreferences().getDisplayMetrics().widthPixels;
		params.put("height", String.valueOf(DensityUtil.dpToPx(adHeight)));
		params.put("width", String.valueOf(screenWidth));

		mma.setParams(params);
		return mma;
	}

}
