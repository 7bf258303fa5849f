/*
 * Checked base exception for the app, optionally wrapping an underlying cause.
 */
package com.cyvotia.app146965.error;

public class AppException extends Exception {

    public AppException(Throwable t) { super(t); }
    public AppException() {}

}
