/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

public interface MMAdListener {
    void MMAdReturned(MMAdView adView);
    void MMAdFailed(MMAdView adView);
    void MMAdRequestIsCaching(MMAdView adView);
    void MMAdOverlayLaunched(MMAdView adView);
    void MMAdCachingCompleted(MMAdView adView, boolean success);
}
