/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.util.Log;

final class AdLog {
    static void logError(String message, Exception e) {
        Log.e("MillennialMediaSDK", message, e);
    }

    static void logException(Exception e) {
        Log.e("MillennialMediaSDK", "", e);
    }

    static void debug(String format, Object... args) {
        Log.d("MillennialMediaSDK", String.format(format, args));
    }

    static void error(String format, Object... args) {
        Log.e("MillennialMediaSDK", String.format(format, args));
    }
}
