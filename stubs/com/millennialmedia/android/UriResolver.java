/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UriResolver {
    static String resolveUri(String uri) {
        return uri;
    }

    static Intent buildIntent(Context context, Uri uri, OverlaySettings settings) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
