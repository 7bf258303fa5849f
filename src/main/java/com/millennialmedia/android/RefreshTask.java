/*
 * Refreshes ads in a loop: each run requests an ad for the view's apid, then reposts itself on the
 * controller's handler.
 */
package com.millennialmedia.android;

import android.util.Log;

final class RefreshTask implements Runnable {

  final AdController controller;

  RefreshTask(AdController controller) {
    this.controller = controller;
  }

  public final void run() {
    MMAdView adView = (MMAdView) controller.adViewRef.get();
    if (adView == null) {
      Log.e("MillennialMediaSDK", "The reference to the ad view was broken.");
    } else {
      controller.requestAd(new AdRequest(adView.apid, null, false));
      // refreshInterval is in seconds, so 30 becomes 30000 ms; a missing view ends the loop, since
      // nothing is reposted.
      controller.handler.postDelayed(this, adView.refreshInterval * 1000);
    }
  }
}
