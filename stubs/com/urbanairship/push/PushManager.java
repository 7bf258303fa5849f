/* Stand-in for the Urban Airship push SDK (a push service that cannot be had here): only the members the app calls; it registers no device. */
package com.urbanairship.push;

public final class PushManager {
    public static final class Preferences {
        private String pushId;

        public String getPushId() {
            return pushId;
        }
    }

    private static final PushManager SHARED = new PushManager();
    private static boolean enabled;
    private final Preferences preferences = new Preferences();

    public static void enablePush() {
        enabled = true;
    }

    public static boolean isPushEnabled() {
        return enabled;
    }

    public static PushManager shared() {
        return SHARED;
    }

    public Preferences getPreferences() {
        return preferences;
    }
}
