/*
 * Tells the ad view's listener MMAdReturned, then the request's listener requestSucceeded.
 * AdWebViewClient posts this to the UI thread once an ad page finishes loading.
 */
package com.millennialmedia.android;

final class AdReturnedRunnable implements Runnable {
  final MMAdView adView;
  final AdRequest request;

  AdReturnedRunnable(MMAdView adView, AdRequest request) {
    this.adView = adView;
    this.request = request;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      // The exception is only logged, so a throwing listener cannot skip the request listener.
      try {
        adView.listener.MMAdReturned(adView);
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
