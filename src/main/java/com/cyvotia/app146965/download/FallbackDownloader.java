/*
 * Wraps two Downloaders and retries with the second when the first ends with an error status, for
 * both download and open. An exception from the primary is reported and treated as the generic
 * error code, so it also triggers the fallback. start and stop are forwarded to both, primary
 * first.
 */
package com.cyvotia.app146965.download;

import android.content.Context;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.callback.StatusListener;
import com.cyvotia.app146965.modules.LogModule;

import java.io.OutputStream;

public final class FallbackDownloader implements Downloader {

    private Downloader primary;
    private Downloader fallback;

    public FallbackDownloader(Downloader primary, Downloader fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public final int download(String url, OutputStream os, StatusListener sl) {
        int result = 0x10000100;

        try {
            result = primary.download(url, os, sl);
        } catch (Exception e) {
            ErrorReporter.report(e);
            result = 0x10000100;
        }

        // fall back on any error except "too large" and "out of memory"
        if ((0x11000000 & result) == 0x10000000 &&
                result != 0x10001010 && result != 0x10000010) {
            // For example, a timeout of 0x10001000 masks to 0x10000000 and is not excluded, so the
            // fallback runs. 0x10001010 also masks to 0x10000000, but it is excluded.
            LogModule.getLogger().warn("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() +"]");
            // The fallback writes to the same os, after any bytes the primary already wrote there.
            result = fallback.download(url, os, sl);
        }

        return result;
    }

    @Override
    public final DownloadResult open(String url, StatusListener sl) {
        DownloadResult result = new DownloadResult();
        // This result is kept if primary.open throws, and its generic error code then sends the
        // call on to the fallback.
        result.status = 0x10000100;

        try {
            result = primary.open(url, sl);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        if ((result.status & 0x11000000) == 0x10000000 &&
                result.status != 0x10001010 && result.status != 0x10000010) {
            LogModule.getLogger().warn("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() +"]");
            result = fallback.open(url, sl);
        }

        return result;
    }

    @Override
    public final void start(Context c) {
        primary.start(c);
        fallback.start(c);
    }

    @Override
    public final void stop(Context c) {
        primary.stop(c);
        fallback.stop(c);
    }
}
