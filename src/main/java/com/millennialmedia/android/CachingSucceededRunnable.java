/*
 * Reports a finished cache: MMAdCachingCompleted with true goes to the ad view's listener, then
 * requestSucceeded to the request listener.
 */
package com.millennialmedia.android;

final class CachingSucceededRunnable implements Runnable {
  final MMAdView adView;
  final AdRequest request;

  CachingSucceededRunnable(MMAdView adView, AdRequest request) {
    this.adView = adView;
    this.request = request;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      // A throwing listener is only logged, so the request listener still hears of the success.
      try {
        adView.listener.MMAdCachingCompleted(adView, true);
      }
      catch (Exception e) {
        AdLog.logError("Exception raised in your MMAdListener: ", e);
      }
    }
    if (request.requestListener != null) {
      request.requestListener.requestSucceeded(adView);
    }
  }
}
