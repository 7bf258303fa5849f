package com.cyvotia.app146965.loader;

/**
 * Starts every result with flags 268435456 until a step overwrites them.
 */
public abstract class BaseFlagHolder implements FlagHolder {
    protected int flags = 268435456;

    @Override
    public final int getFlags() {
        return flags;
    }

    @Override
    public final void setFlags(int flags) {
        this.flags = flags;
    }
}
