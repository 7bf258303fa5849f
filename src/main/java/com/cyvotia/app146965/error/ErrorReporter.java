/*
 * Static helpers that route throwables to analytics and the app logger. report sends the throwable
 * to the registry's analytics service when one is present, then logs it at error level. When
 * LogModule has no logger, report prints the stack trace instead. logError and logDebug write
 * warnings straight through LogModule's logger.
 */
package com.cyvotia.app146965.error;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.log.Logger;
import com.cyvotia.app146965.modules.LogModule;

public final class ErrorReporter {

    public static final void report(Throwable t) {

        if (ServiceRegistry.getInstance().getAnalytics() != null) {
            ServiceRegistry.getInstance().getAnalytics().reportError(t);
        }
        Logger log = LogModule.getLogger();
        if (log != null) {
            log.error(t.getMessage(), t);
        } else {
            t.printStackTrace();
        }

    }

    public static final void logError(String msg, Throwable t) {
        Logger log = LogModule.getLogger();
        log.warn(msg, t);
    }

    public static final void logDebug(String msg, Throwable t) {
        Logger log = LogModule.getLogger();
        // With a cause, only its message is appended after a colon, so the stack trace is not
        // logged.
        if (t != null) {
            log.warn(msg+":"+t.getMessage());    
        } else {
            log.warn(msg);
        }
    }

}
