/*
 * A completion callback with a plain variant and one that carries an integer code.
 */
package com.cyvotia.app146965;

public interface Callback {
    public void onComplete();
    public void onComplete( int code );
}
