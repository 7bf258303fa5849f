/*
 * Single-method check on a Session returning a boolean; SessionSender implements it.
 */
package com.cyvotia.app146965.session;

public interface SessionFilter {
    boolean accept(Session s);
}
