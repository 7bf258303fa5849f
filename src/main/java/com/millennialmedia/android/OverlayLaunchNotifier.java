/*
 * Tells the ad view's listener that an overlay launched; it does nothing without a view or
 * listener and logs listener exceptions.
 */
package com.millennialmedia.android;

final class OverlayLaunchNotifier implements Runnable {
  final MMAdView adView;

  OverlayLaunchNotifier(MMAdView adView) {
    this.adView = adView;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      try {
        adView.listener.MMAdOverlayLaunched(adView);
      }
      catch (Exception e) {
        AdLog.logError("Exception raised in your MMAdListener: ", e);
      }
    }
  }
}
