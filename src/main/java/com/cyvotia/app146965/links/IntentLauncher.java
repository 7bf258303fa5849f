/*
 * Opens a URL in another app: resolveViewIntent builds a view intent and checks that some activity
 * can handle it, and launch starts that intent only when one was found.
 */
package com.cyvotia.app146965.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentLauncher {
    public static boolean launch(Context context, String url) {
        Intent intent = resolveViewIntent(context, url);

        if (intent != null) {
            context.
                    startActivity(intent);

            return true;
        } else {
            return false;
        }
    }

    public static Intent resolveViewIntent(Context context, String url) {
        Uri uri = Uri.parse(url);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        // resolveActivity returns null when no installed activity handles this URI, so callers get
        // null instead of an intent that could not start.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        } else {
            return intent;
        }
    }
}
