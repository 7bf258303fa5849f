/*
 * Once an ad loads, adds the tab activity's ad view to its container and shows the container; load
 * errors are only logged.
 */
package com.cyvotia.app146965.phonegap;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.modules.LogModule;

final class AdContainerListener implements AdListener {
	final PhoneGapTabActivity activity;
	final LinearLayout container;
	
	AdContainerListener(PhoneGapTabActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public final void onLoaded() {
		// Reads activity.adView when the callback fires, so it must already be set;
		// PhoneGapTabActivity sets it before calling showAd.
		container.addView(activity.adView);
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onError(int errorCode, String msg) {
		LogModule.getLogger().warn("Failed to retrieve ad.  Code ["+errorCode+"], Msg ["+msg+"]");
	}
}
