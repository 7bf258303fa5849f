/*
 * Runs one ad download on its own thread: run passes the stored URL, body, async flag, timeout and
 * parameters unchanged to a new AdDownloader.
 */
package com.millennialmedia.android;

import java.util.TreeMap;

final class RequestThread extends Thread {
  final String requestUrl;
  final String requestBody;
  final boolean async;
  final long timeout;
  final TreeMap params;

  RequestThread(String requestUrl, String requestBody, boolean async, long timeout, TreeMap params) {
    super();
    this.requestUrl = requestUrl;
    this.requestBody = requestBody;
    this.async = async;
    this.timeout = timeout;
    this.params = params;
  }

  @Override
  public final void run() {
    AdDownloader downloader = new AdDownloader();
    try {
      downloader.execute(requestUrl, requestBody, async, timeout, params);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
