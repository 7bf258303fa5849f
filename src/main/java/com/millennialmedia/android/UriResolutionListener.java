package com.millennialmedia.android;

import android.net.Uri;

/**
 * A listener for callbacks when resolving a URI.
 */
interface UriResolutionListener {
    /**
     * Returning false stops the URI from being launched or played.
     */
    boolean shouldStartActivityForUri(Uri uri);

    /**
     * Receives the URI that could not be resolved or opened.
     */
    void didFailToResolveUri(Uri uri);
}
