/*
 * Opens a URL's stream with java.net.URL and records the status and stream for UrlDownloader.open,
 * counting down the latch when done.
 */
package com.cyvotia.app146965.download;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.apache.http.conn.ConnectTimeoutException;

final class UrlFetchThread extends Thread {
    final UrlDownloader owner;
    final String url;
    final CountDownLatch doneLatch;
    final DownloadResult result;

    UrlFetchThread(UrlDownloader owner, String url, final DownloadResult result, final CountDownLatch doneLatch) {
        this.owner = owner;
        this.url = url;
        this.result = result;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run() {
        try {
            LogModule.getLogger().info("Opening URL [" + url + "]");
            URL http = new URL(url);

            // No content length is read, so the result keeps -1 and only the byte cap in download
            // limits size.
            result.stream = http.openStream();
            // ok
            result.status = 0x01000001;
        } catch (MalformedURLException e) {
            ErrorReporter.logDebug("Invalid URL " + url, e);
            result.status = 0x10001001;
        } catch (ConnectTimeoutException e) {
            ErrorReporter.logDebug("Connection timeout " + url, e);
            result.status = 0x10001000;
        } catch (FileNotFoundException e) {
            // For http URLs, HttpURLConnection reports a missing resource as
            // FileNotFoundException.
            ErrorReporter.logDebug("Resource not found " + url, e);
            result.status = 0x10000001;
        } catch (IOException e) {
            ErrorReporter.logDebug("Connection failure " + url, e);
            result.status = 0x10000011;
        } finally {
            // Counting down in finally releases the waiting open whether opening succeeded or
            // failed.
            doneLatch.countDown();
        }
    }
}
