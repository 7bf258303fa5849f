/* Stand-in for the Urban Airship push SDK (a push service that cannot be had here): only the members the app calls; it registers no device. */
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions {
    public String transport;
    public String productionAppKey;
    public String productionAppSecret;
    public boolean iapEnabled;
    public boolean inProduction;

    /**
     * Reads no asset file, unlike Urban Airship, which loads airshipconfig.properties.
     */
    public static AirshipConfigOptions loadDefaultOptions(Context context) {
        return new AirshipConfigOptions();
    }
}
