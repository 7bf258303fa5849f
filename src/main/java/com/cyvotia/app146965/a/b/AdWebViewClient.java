/*
 * Reports the first load outcome of an ad WebView to an AdListener once, and hands every link the
 * ad opens to another app instead of navigating inside the view. The pageFinished flag is the
 * shared state that makes success and error mutually exclusive.
 */
package com.cyvotia.app146965.a.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvotia.app146965.a.AdListener;

public final class AdWebViewClient extends WebViewClient {

    private final AdListener listener;
    /**
     * Set by whichever of onPageFinished or onReceivedError runs first and never reset, so one
     * client serves one load.
     */
    boolean pageFinished = false;
    private final Context context;

    public AdWebViewClient(AdListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL the page tries to navigate to is handed to the system as a view intent.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(launchBrowser);
        } catch (ActivityNotFoundException e) {
            // No app opens this kind of link; the tap is ignored.
        }
        // Returning true keeps the WebView on the ad page whether or not an app opened the link.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A second finished page, or one that follows a reported error, is ignored.
        if (!pageFinished) {
            pageFinished = true;
            // listener is used without a null check. Both providers shown create this client only
            // with a non-null listener.
            listener.onLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        if (!pageFinished) {
            pageFinished = true;
            // Only the first error is reported, and only if no successful load was reported before
            // it.
            listener.onError(errorCode, description);
        }
    }
}
