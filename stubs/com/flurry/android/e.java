/* Stand-in for the Flurry analytics SDK's entry class, under the name the app calls (an analytics service that cannot be had here); it records the session and the events it is given. */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class e {
    public static final List<String> events = new ArrayList<String>();
    public static boolean sessionOpen;

    /** An error report. */
    public static void a(String id, String message, String errorClass) {
        events.add("error:" + id);
    }

    /** Set-up before a session. */
    public static void a() {
    }

    /** Session start. */
    public static void a(Context context, String apiKey) {
        sessionOpen = true;
    }

    /** An event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        events.add(event);
    }

    /** Session end. */
    public static void a(Context context) {
        sessionOpen = false;
    }
}
