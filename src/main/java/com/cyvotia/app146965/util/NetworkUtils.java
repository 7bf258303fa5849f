/*
 * Answers whether the device is in airplane mode or has a connected active network, sorts HTTP
 * status codes, and builds the HTTP client for the app's own posts. The three connection checks
 * share one body, so they always agree.
 */
package com.cyvotia.app146965.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.cyvotia.app146965.config.AppProperties;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Network state checks and the HTTP client used for the app's own posts.
 */
public final class NetworkUtils {

    public static boolean isAirplaneModeOn(Context context) {
        // The setting reads 0 when off and nonzero when on; a missing setting falls back to 0 and
        // so gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Whether the active network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as not connected instead
        // of throwing.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isSuccessStatusCode(int statusCode) {
        // Only 2xx counts: 204 gives true, while 199 and 304 give false.
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * A client with the app's timeouts whose https sockets check certificates against the
     * platform's trust store.
     */
    public static HttpClient createHttpClient() {
        TlsSocketFactory tls;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with no stream sets up an empty keystore, a step it needs before use; any
            // failure here or in the socket factory becomes an unchecked IllegalStateException.
            trustStore.load(null, null);
            tls = new TlsSocketFactory(trustStore);
        } catch (Exception e) {
            throw new IllegalStateException("No TLS socket factory", e);
        }
        HttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        // Both timeouts are in milliseconds, with 10 * 1000 = 10000 passed as the fallback for an
        // absent property.
        HttpConnectionParams.setConnectionTimeout(params, AppProperties.getInstance().getIntProperty("net.connection.timeout", 10 * 1000));
        HttpConnectionParams.setSoTimeout(params, AppProperties.getInstance().getIntProperty("net.data.timeout", 10 * 1000));
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", tls, 443));
        // The thread-safe manager pools connections per route, so one client can serve several
        // threads.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
