/*
 * Reports a failed cache: MMAdCachingCompleted with false goes to the ad view's listener, then
 * requestFailed with the error goes to the request listener.
 */
package com.millennialmedia.android;

final class CachingFailedRunnable implements Runnable {
  final MMAdView adView;
  final AdRequest request;
  final AdError error;

  CachingFailedRunnable(MMAdView adView, AdRequest request, AdError error) {
    this.adView = adView;
    this.request = request;
    this.error = error;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      // Swallowing the listener's exception keeps the request listener call below reachable.
      try {
        adView.listener.MMAdCachingCompleted(adView, false);
      }
      catch (Exception e) {
        AdLog.logError("Exception raised in your MMAdListener: ", e);
      }
    }
    if (request.requestListener != null) {
      request.requestListener.requestFailed(adView, error);
    }
  }
}
