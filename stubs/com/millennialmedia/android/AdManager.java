/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.content.Context;

final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    void notifySession(Context context, String sessionId) {
    }
}
