/*
 * Opens http, https and feed URLs with the Apache HttpClient on a worker thread. start builds the
 * shared connection manager and the params, with timeouts read from app preferences. It must run
 * before open, because each HttpFetchThread builds its client from both. open launches an
 * HttpFetchThread and blocks until that thread fills in the DownloadResult; the inherited download
 * then reads the body on the caller's thread.
 */
package com.cyvotia.app146965.download;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.callback.StatusListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.cyvotia.app146965.error.ErrorReporter;

public final class HttpDownloader extends BaseDownloader {

    /**
     * Static, so every instance shares one connection manager and a later start replaces it for
     * all.
     */
    static ThreadSafeClientConnManager connManager;
    /**
     * Holds the protocol version and the connect and read timeouts; each HttpFetchThread hands
     * this object to its DefaultHttpClient.
     */
    HttpParams params;

    public HttpDownloader(Context c) {
        super(c);
    }

    @Override
    public final void start(Context context) {
        params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        // Both timeouts default to 10,000 ms when the preference is absent.
        int connectionTimeout = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("net.connection.timeout", 10 * 1000);
        int dataTimeout = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("net.data.timeout", 10 * 1000);
        SchemeRegistry sr = new SchemeRegistry();
        sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // The feed scheme goes over plain sockets on port 80, like http.
        sr.register(new Scheme("feed", PlainSocketFactory.getSocketFactory(), 80));
        sr.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        connManager = new ThreadSafeClientConnManager(params, sr);
        // The timeouts are set after the manager is built, yet they still reach requests, because
        // each client reads them from this same params object.
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, dataTimeout);
    }

    @Override
    public final void stop(Context c) {
        // Safe to call when start never ran.
        if (connManager != null) {
            // The static field keeps the shut-down manager, so an open after stop needs a fresh
            // start.
            connManager.shutdown();
        }
    }

    @Override
    public final DownloadResult open(String url, StatusListener sl) {
        DownloadResult result = new DownloadResult();
        CountDownLatch latch = new CountDownLatch(1);
        (new HttpFetchThread(this, url, sl, result, latch)).start();

        try {
            // The fetch thread always counts down in its finally block, so this returns false only
            // if 20 seconds pass first. The wait covers connecting and the response headers, not
            // the body that download reads later.
            if (!latch.await(20L, TimeUnit.SECONDS)) {
                ErrorReporter.logDebug("Timeout waiting for data from " + url, null);
                // timeout
                result.status = 0x10001000;
            }
        } catch (InterruptedException e) {
            ErrorReporter.logDebug("Timeout waiting for data from " + url, e);
            // An interrupted wait is reported with the same timeout code.
            result.status = 0x10001000;
        }
        return result;
    }

}
