/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize;

import android.app.Activity;
import android.os.Bundle;

public final class Socialize {
    public static void onCreate(Activity activity, Bundle state) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
