/*
 * Exposes the one custom attribute id, screenSelected, as an int array.
 */
package com.cyvotia.app146965;

public final class AttrIds {
    public static final int ids[] = {  
        com.cyvotia.app146965.R.attr.screenSelected
    };
}
