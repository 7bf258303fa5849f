/* Stand-in for the Crittercism crash-reporting SDK (a service that cannot be had here): only the members the app calls; it keeps what it is given. */
package com.crittercism.app;

import android.content.Context;

import org.json.JSONObject;

public final class Crittercism {
    public static String appId;
    public static JSONObject metadata;

    public static void init(Context context, String id, String key, String secret) {
        appId = id;
    }

    public static void setMetadata(JSONObject data) {
        metadata = data;
    }
}
