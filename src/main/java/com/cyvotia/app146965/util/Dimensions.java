/*
 * Mutable holder for a width and height pair.
 */
package com.cyvotia.app146965.util;

public final class Dimensions {

    public int width;

    public int height;

}
