package com.cyvotia.app146965;

import com.cyvotia.app146965.callback.ResultCallback;

/** A result callback that ignores what a test does not look at. */
public class Callbacks implements ResultCallback {
    /**
     * Tests override only the callback they check; the rest do nothing.
     */
    @Override
    public void onResult(Object item, Integer status) {
    }

    @Override
    public void onProgress(Object item, Integer status) {
    }

    @Override
    public void onError(Exception e, Integer status) {
    }

    @Override
    public void log(String text) {
    }
}
