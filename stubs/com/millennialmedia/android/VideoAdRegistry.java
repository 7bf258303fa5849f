/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.content.Context;

final class VideoAdRegistry {
    static Object getAd(Context context, String id) {
        return null;
    }
}
