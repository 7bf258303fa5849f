/*
 * Delivers MMAdOverlayLaunched to the ad view's listener when both exist, catching and logging
 * anything the listener throws.
 */
package com.millennialmedia.android;

final class OverlayLaunchRunnable implements Runnable {
  final MMAdView adView;

  OverlayLaunchRunnable(MMAdView adView) {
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
