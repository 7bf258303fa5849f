/*
 * Callback contract for asynchronous work: a result, an error or progress arrives with an Integer
 * status, plus logging.
 */
package com.cyvotia.app146965.callback;

public interface ResultCallback extends StatusListener {
    public void onResult(Object _value, Integer _status);
    public void onError(Exception _error, Integer _status);
    public void onProgress(Object _value, Integer _status);
}
