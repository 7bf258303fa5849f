/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize;

import com.socialize.config.SocializeConfig;

public final class ConfigUtils {
    private static final SocializeConfig PRE_INIT = new SocializeConfig();

    public static SocializeConfig getPreInitConfig() {
        return PRE_INIT;
    }
}
