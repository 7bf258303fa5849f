/*
 * Contract for an object carrying an int of status flags that DataLoader.load overwrites.
 */
package com.cyvotia.app146965.loader;

public interface FlagHolder {
    void setFlags(int flags);
    int getFlags();
}
