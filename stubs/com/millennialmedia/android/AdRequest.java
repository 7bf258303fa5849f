/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

final class AdRequest {
    interface Listener {
        void requestSucceeded(MMAdView adView);
        void requestFailed(MMAdView adView, AdError error);
    }

    final String apid;
    Listener requestListener;

    AdRequest(String apid, Listener listener, boolean cached) {
        this.apid = apid;
        this.requestListener = listener;
    }
}
