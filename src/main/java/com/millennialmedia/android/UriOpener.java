package com.millennialmedia.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

/**
 * Opens a URI once it is resolved.
 */
final class UriOpener implements Runnable {
    final WeakReference contextRef;
    final WeakReference listenerRef;
    final String uriString;
    final String adSessionId;
    final OverlaySettings overlaySettings;

    /**
     * Initializes the Runnable for opening URIs.
     *
     * @param uriString       The URI to be opened.
     * @param contextRef      The context to be used to build the Intent to start the activity for the URI.
     * @param listenerRef     The listener for failure conditions.
     * @param adSessionId     The ad session id if available.
     * @param overlaySettings The overlay settings used to build the Intent.
     */
    UriOpener(String uriString, WeakReference contextRef, WeakReference listenerRef, String adSessionId,
              OverlaySettings overlaySettings) {
        this.uriString = uriString;
        this.contextRef = contextRef;
        this.listenerRef = listenerRef;
        this.adSessionId = adSessionId;
        this.overlaySettings = overlaySettings;
    }

    /**
     * Opens the given resolved URI.
     */
    @Override
    public final void run() {
        // Resolution runs on this thread, so run() is expected to be executed off the UI thread;
        // the result may be null, which the check below treats as failure.
        String refinedUri = UriResolver.resolveUri(uriString);
        Uri toLaunch = refinedUri != null ? Uri.parse(refinedUri) : null;
        // Both references are weak, so either may already be cleared; with no listener nothing is
        // reported at all.
        Context context = (Context) contextRef.get();
        UriResolutionListener listener = (UriResolutionListener) listenerRef.get();

        if (refinedUri != null && context != null && listener != null) {
            // Handle mmvideo:// URIs
            if (toLaunch.getScheme() != null && toLaunch.getScheme().equalsIgnoreCase("mmvideo")) {
                // For mmvideo the listener's refusal, a missing host or an ad that cannot be shown
                // is only logged, never reported through didFailToResolveUri.
                if (listener.shouldStartActivityForUri(toLaunch)) {
                    String videoId = toLaunch.getHost();
                    if (videoId != null) {
                        VideoAd videoAd = (VideoAd) VideoAdRegistry.getAd(context, videoId);
                        if (videoAd != null && videoAd.canShow(context, null, false)) {
                            if (adSessionId != null) {
                                // The session is notified only when the ad will actually play.
                                AdManager.getInstance(context).notifySession(context, adSessionId);
                            }

                            AdLog.debug("mmvideo: attempting to play video %s", videoId);
                            videoAd.play(context, null);
                        }
                        else {
                            AdLog.debug("mmvideo: Ad %s cannot be shown at this time.", videoId);
                        }
                    }
                }
            }
            else {
                // Build the intent for this uri.
                Intent intent = UriResolver.buildIntent(context, toLaunch, overlaySettings);
                // A null intent and a listener refusal both end in didFailToResolveUri.
                if (intent != null && listener.shouldStartActivityForUri(toLaunch)) {
                    try {
                        if (!(context instanceof Activity)) {
                            // Starting an activity from a non-Activity context requires a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // A missing handling activity is logged only; the listener is not told.
                        AdLog.error("No activity found for %s", toLaunch);
                    }
                }
                else {
                    AdLog.debug("Could not start activity for %s", toLaunch);
                    listener.didFailToResolveUri(toLaunch);
                }
            }
        }
        else if (listener != null) {
            AdLog.debug("Could not start activity for %s", toLaunch);
            // Reports the original, unresolved string, since the resolved one may be null.
            listener.didFailToResolveUri(Uri.parse(uriString));
        }
    }


}
