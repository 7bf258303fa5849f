/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import java.io.IOException;
import java.util.TreeMap;

final class AdDownloader {
    void execute(String url, String body, boolean async, long timeout, TreeMap params) throws IOException {
        throw new IOException("No ad server here: " + url);
    }
}
