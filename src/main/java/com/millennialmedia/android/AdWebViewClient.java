/*
 * Turns an inline ad's web view events into controller state, MRAID setup and a success notice.
 * Page start clears the controller's click URL. Page finish asks the page for its first link, runs
 * the MRAID handshake while the flag is false, makes the ad view clickable, clears the cache,
 * posts AdReturnedRunnable and may broadcast a success intent. Link loads go to the overlay parent
 * class and are reported as handled.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

final class AdWebViewClient extends OverlayWebViewClient {
  final AdController controller;
  final boolean animateOnLoad;
  final AdRequest request;
  final MMAdView adView;

  AdWebViewClient(AdController controller, OverlaySettings overlaySettings, boolean animateOnLoad, AdRequest request, MMAdView adView) {
    super(overlaySettings);
    this.controller = controller;
    this.animateOnLoad = animateOnLoad;
    this.request = request;
    this.adView = adView;
  }

  @Override
  public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    // Cleared on each page start so no click URL from the previous page survives a new load.
    controller.clickUrl = null;
    super.onPageStarted(webView, url, favicon);
  }

  @Override
  public final void onPageFinished(WebView webView, String url) {
    // Ask the page for the URL of its first link.
    webView.loadUrl("javascript:window.interface.getUrl(document.links[0].href);");

    // Setting the inherited flag first limits the viewable, placement, state and ready calls to
    // one page finish; viewableChange is sent only if the view has window focus then.
    if (!mraidInitialized) {
      // Fire ready to start using mraid.
      mraidInitialized = true;
      if (webView.hasWindowFocus()) {
        webView.loadUrl("javascript:MMSDK.mraid.viewableChange(true)");
      }
      webView.loadUrl("javascript:MMSDK.mraid.setPlacementType('inline');");
      webView.loadUrl("javascript:MMSDK.mraid.stateChange('default');");
      webView.loadUrl("javascript:MMSDK.mraid.ready();");
    }

    // The controller's reference can yield null, and then clickability and the load animation are
    // skipped.
    MMAdView currentView = (MMAdView) controller.adViewRef.get();
    if (currentView != null) {
      currentView.setClickable(true);
      if (animateOnLoad) currentView.animateTransition();
    }

    if (webView != null) webView.clearCache(true);

    // At this point the ad has been fully loaded by the webview.
    if (request != null) {
      Context context = adView.getContext();
      // Run the MMAdReturned callback.
      MMAdViewSDK.runOnUiThread(new AdReturnedRunnable(adView, request));

      // The intent is sent only when the SDK-wide broadcastEvents flag is set; the view id and
      // internalId are added only when there is an ad view.
      if (MMAdViewSDK.broadcastEvents) {
        Intent returnedIntent = new Intent("millennialmedia.action.ACTION_GETAD_SUCCEEDED");
        returnedIntent.addCategory("millennialmedia.category.CATEGORY_SDK");
        returnedIntent.putExtra("packageName", context.getPackageName());
        if (adView != null) {
          returnedIntent.putExtra("id", adView.getId());
          returnedIntent.putExtra("internalId", adView.adViewId.longValue());
        }
        context.sendBroadcast(returnedIntent);
      }
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
    super.shouldOverrideUrlLoading(webView, url);
    // Returning true tells WebView that the URL was handled, so this web view never navigates
    // itself.
    return true;
  }

  @Override
  public final void onScaleChanged(WebView view, float oldScale, float newScale) {
    Log.e("MillennialMediaSDK", "Scale Changed");
  }
}
