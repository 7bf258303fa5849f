/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.content.Context;

final class VideoAd {
    boolean canShow(Context context, Object settings, boolean checkDeferred) {
        return false;
    }

    void play(Context context, Object settings) {
    }
}
