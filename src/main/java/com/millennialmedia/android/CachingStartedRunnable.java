/*
 * Tells the ad view's listener that a request is caching; it does nothing without a view or
 * listener and logs listener exceptions.
 */
package com.millennialmedia.android;

final class CachingStartedRunnable implements Runnable {
  final MMAdView adView;

  CachingStartedRunnable(MMAdView adView) {
    this.adView = adView;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      try {
        adView.listener.MMAdRequestIsCaching(adView);
      }
      catch (Exception e) {
        AdLog.logError("Exception raised in your MMAdListener: ", e);
      }
    }
  }
}
