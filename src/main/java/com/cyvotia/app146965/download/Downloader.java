package com.cyvotia.app146965.download;

import android.content.Context;

import com.cyvotia.app146965.callback.StatusListener;

import java.io.OutputStream;

/**
 * Implementations should have start called before use and stop after, at least for the HTTP
 * variant.
 */
public interface Downloader {

    void start(Context c);

    void stop(Context c);

    DownloadResult open(String url, StatusListener sl);

    /**
     * Returns a status code rather than throwing on network failures.
     */
    int download(String url, OutputStream os, StatusListener sl);
}
