/*
 * Runs one HTTP GET off the caller's thread and writes the outcome into the shared DownloadResult.
 * It picks up the system default proxy, asks for RSS, RDF or Atom content, and maps the response
 * status or the thrown exception to a status code. On 200 the open body stream is handed back for
 * BaseDownloader.download to read; other responses have their body drained. Counting down the
 * latch comes last, and the latch's await in HttpDownloader.open makes these writes visible to the
 * waiting thread.
 */
package com.cyvotia.app146965.download;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.callback.StatusListener;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class HttpFetchThread extends Thread {
    final String url;
    final StatusListener listener;
    final CountDownLatch doneLatch;
    final DownloadResult result;
    final HttpDownloader owner;

    HttpFetchThread(HttpDownloader owner, String url, StatusListener listener, final DownloadResult result, final CountDownLatch doneLatch) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
        this.result = result;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run() {
        try {
            // Uses the shared manager and params, so the owner's start must have run first.
            HttpClient httpclient = new DefaultHttpClient(HttpDownloader.connManager, owner.params);
            // A blank host means no proxy, so the client connects directly.
            final String httpProxyHost = android.net.Proxy.getDefaultHost();
            if (!StringUtil.isBlank(httpProxyHost)) {
                final int httpProxyPort = android.net.Proxy.getDefaultPort();
                HttpHost proxy = new HttpHost(httpProxyHost, httpProxyPort);
                LogModule.getLogger().info("Using http proxy [" + proxy.getHostName() + ":" + proxy.getPort() + "]");
                httpclient.getParams().setParameter("http.route.default-proxy", proxy);
            }

            HttpGet request = new HttpGet(url);

            if (listener != null) {
                listener.log(owner.context.getString(R.string.net_connecting));
            }

            LogModule.getLogger().log(getClass().getSimpleName() + " Executing http get [" + url + "]");
            request.addHeader("Accept", "application/rss+xml,application/rdf+xml,application/atom+xml");
            HttpResponse response = httpclient.execute(request);

            final int statusCode = response.getStatusLine().getStatusCode();
            LogModule.getLogger().log("Got http response [" + statusCode + "]");

            if (statusCode == HttpStatus.SC_OK) {
                final long contentLength = response.getEntity().getContentLength();
                // A length of -1 (unknown) passes this check and leaves the limit to the byte
                // count in download. A 6,000,000-byte body against the 5,242,880 default is
                // rejected before any of it is read.
                if (contentLength > owner.getMaxSize()) {
                    // too large
                    request.abort();
                    result.status = 0x10001010;
                } else {
                    // ok
                    result.status = 0x01000001;
                    result.contentLength = contentLength;
                    // The stream is left open; download closes it in its finally block.
                    result.stream = response.getEntity().getContent();
                }
            } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                // not found
                EntityUtils.consume(response.getEntity());
                result.status = 0x10000001;
            } else {
                EntityUtils.consume(response.getEntity());
                // Any other status gets the generic error, which FallbackDownloader retries with
                // its fallback.
                result.status = 0x10000100;
            }

        } catch (OutOfMemoryError e) {
            // Out of memory has its own code, which FallbackDownloader excludes from retrying.
            result.status = 0x10000010;
            ErrorReporter.logDebug("Out of memory loading image from " + url, e);
        } catch (MalformedURLException | IllegalArgumentException e) {
            ErrorReporter.logDebug("Invalid URL " + url, e);
            result.status = 0x10001001;
        } catch (ConnectTimeoutException e) {
            ErrorReporter.logDebug("Connection timeout " + url, e);
            result.status = 0x10001000;
        } catch (FileNotFoundException e) {
            ErrorReporter.logDebug("Resource not found " + url, e);
            result.status = 0x10000001;
        } catch (IOException e) {
            ErrorReporter.logDebug("Connection failure " + url, e);
            result.status = 0x10000011;
        } finally {
            // Counting down in finally releases the waiting open even when the request fails.
            doneLatch.countDown();
        }
    }
}
