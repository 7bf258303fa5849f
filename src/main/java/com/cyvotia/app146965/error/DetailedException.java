/*
 * Final checked subtype of AppException, with the same cause-wrapping and no-argument
 * constructors.
 */
package com.cyvotia.app146965.error;

public final class DetailedException extends AppException {

    public DetailedException(Throwable t) { super(t); }
    public DetailedException() {}

}
