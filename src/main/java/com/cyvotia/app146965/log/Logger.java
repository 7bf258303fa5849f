package com.cyvotia.app146965.log;

/**
 * Defines the logging interface the app writes to. Subclasses such as AndroidLogger supply the
 * level methods, and the two convenience methods below route onto them.
 */
public abstract class Logger {

    public abstract boolean isDebugEnabled();

    public abstract void debug(final String msg);

    public abstract void error(final String msg);

    public abstract void error(final String msg, final Throwable t);

    public abstract void info(final String msg);

    public abstract void warn(final String msg);

    public abstract void warn(final String msg, final Throwable t);

    /** Same as info. */
    public void log(final String msg) {
        info(msg);
    }

    /** Same as isDebugEnabled. */
    public boolean isEnabled() {
        return isDebugEnabled();
    }

}
