/*
 * Reports a failed ad request: the ad view's listener gets MMAdFailed first, then the request's
 * own listener gets requestFailed with the error.
 */
package com.millennialmedia.android;

final class AdFailedRunnable implements Runnable {
  final MMAdView adView;
  final AdRequest request;
  final AdError error;

  AdFailedRunnable(MMAdView adView, AdRequest request, AdError error) {
    this.adView = adView;
    this.request = request;
    this.error = error;
  }

  public final void run() {
    if (adView != null && adView.listener != null) {
      // The listener's exception is logged and swallowed, so the request listener below is still
      // told.
      try {
        adView.listener.MMAdFailed(adView);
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
