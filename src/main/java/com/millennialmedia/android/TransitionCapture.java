/*
 * Snapshots the controller's content view as the background for the ad view's transition.
 */
package com.millennialmedia.android;

import android.graphics.Bitmap;

final class TransitionCapture implements Runnable {
  final AdController controller;
  final MMAdView adView;

  TransitionCapture(AdController controller, MMAdView adView) {
    this.controller = controller;
    this.adView = adView;
  }

  /**
   * synchronized because notify below needs this object's monitor; it wakes a thread waiting on
   * this runnable.
   */
  public final synchronized void run() {
    try {
      controller.contentView.buildDrawingCache();
      final Bitmap oldBitmap = controller.contentView.getDrawingCache();
      if (oldBitmap != null) {
        // The cache is destroyed just after, so the snapshot is copied into its own bitmap first.
        Bitmap capturedTransitionBackground = Bitmap.createBitmap(oldBitmap);
        adView.prepareTransition(capturedTransitionBackground);
      }
      controller.contentView.destroyDrawingCache();
      notify();
    }
    catch (Exception e) {
      AdLog.logException(e);
    }
  }
}
