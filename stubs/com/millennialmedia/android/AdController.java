/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

final class AdController {
    String clickUrl;
    WeakReference adViewRef;
    Handler handler = new Handler(Looper.getMainLooper());
    View contentView;

    AdController(MMAdView adView) {
        adViewRef = new WeakReference(adView);
        contentView = adView;
    }

    void requestAd(AdRequest request) {
        MMAdViewSDK.runOnUiThread(new AdFailedRunnable((MMAdView) adViewRef.get(), request, new AdError()));
    }
}
