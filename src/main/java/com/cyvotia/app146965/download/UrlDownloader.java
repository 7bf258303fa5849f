/*
 * Opens URLs through java.net.URL on a worker thread. It needs no setup or teardown, so start and
 * stop are empty. open starts an UrlFetchThread and waits up to 20 seconds, setting the timeout
 * code if the latch is not released. The inherited download then copies the stream.
 */
package com.cyvotia.app146965.download;

import android.content.Context;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.callback.StatusListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class UrlDownloader extends BaseDownloader {
    private int connectTimeout = 20 * 1000;
    private int readTimeout = 20 * 1000;

    public UrlDownloader(Context c) {
        super(c);
    }

    @Override
    public final void start(Context context) {
    }

    @Override
    public final void stop(Context c) {
    }

    @Override
    public final DownloadResult open(String url, StatusListener sl) {
        DownloadResult result = new DownloadResult();
        CountDownLatch latch = new CountDownLatch(1);
        (new UrlFetchThread(this, url, result, latch)).start();

        try {
            if (!latch.await(20L, TimeUnit.SECONDS)) {
                ErrorReporter.logDebug("Timeout waiting for data from " + url, null);
                // timeout
                result.status = 0x10001000;
            }
        } catch (InterruptedException e) {
            ErrorReporter.logDebug("Timeout waiting for data from " + url, e);
            result.status = 0x10001000;
        }
        return result;
    }

}
