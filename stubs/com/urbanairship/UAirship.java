/* Stand-in for the Urban Airship push SDK (a push service that cannot be had here): only the members the app calls; it registers no device. */
package com.urbanairship;

import android.app.Application;

public final class UAirship {
    static AirshipConfigOptions options;

    public static void takeOff(Application application, AirshipConfigOptions config) {
        options = config;
    }

    public static AirshipConfigOptions getOptions() {
        return options;
    }
}
