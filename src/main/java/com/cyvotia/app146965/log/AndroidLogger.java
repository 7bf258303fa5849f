/*
 * Sends log messages to the Android log under the tag "MobileKit". Each method writes only when
 * level is at or below that method's threshold.
 */
package com.cyvotia.app146965.log;

import android.util.Log;

public final class AndroidLogger extends Logger {

    // Levels: 1 debug, 2 info, 3 warn, 4 error
    private int level = 1;

    @Override
    public final boolean isDebugEnabled() {
        // With the default level 1, every method writes. At level 3 only warn and error write.
        return level <= 1;
    }

    @Override
    public final void debug(final String msg) {
        if (level <= 1)
            Log.d("MobileKit", msg);
    }

    @Override
    public final void error(final String msg) {
        if (level <= 4)
            Log.e("MobileKit", msg);
    }

    @Override
    public final void error(final String msg, final Throwable t) {
        if (level <= 4)
            Log.e("MobileKit", msg, t);
    }

    @Override
    public final void info(final String msg) {
        if (level <= 2)
            Log.i("MobileKit", msg);
    }

    @Override
    public final void warn(final String msg) {
        if (level <= 3)
            Log.w("MobileKit", msg);
    }

    @Override
    public final void warn(final String msg, final Throwable t) {
        if (level <= 3)
            Log.w("MobileKit", msg, t);
    }

    /**
     * Restores the default (debug) log level.
     */
    public final void reset() {
        level = 1;
    }
}
