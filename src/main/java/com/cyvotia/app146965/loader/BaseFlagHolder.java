package com.cyvotia.app146965.loader;

/**
 * Starts every result with flags 0x10000000 until a step overwrites them.
 */
public abstract class BaseFlagHolder implements FlagHolder {
    protected int flags = 0x10000000;

    @Override
    public final int getFlags() {
        return flags;
    }

    @Override
    public final void setFlags(int flags) {
        this.flags = flags;
    }
}
