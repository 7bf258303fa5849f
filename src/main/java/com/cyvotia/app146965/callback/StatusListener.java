/*
 * Minimal listener contract that receives free-text log messages from running work.
 */
package com.cyvotia.app146965.callback;

public interface StatusListener {

    public void log(String _message);

}
