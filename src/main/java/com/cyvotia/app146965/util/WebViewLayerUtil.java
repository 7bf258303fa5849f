/*
 * Applies the strategy chosen once at class load to each WebView passed in: a software layer on
 * API 11 and above, no change below.
 */
package com.cyvotia.app146965.util;

import android.os.Build;
import android.webkit.WebView;

public final class WebViewLayerUtil {

    static WebViewLayerStrategy layerStrategy = null;
    // WebView.setLayerType is only available from API level 11
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            layerStrategy = new SoftwareLayerStrategy();
        }
        else {
            layerStrategy = new NoOpLayerStrategy();
        }
    }

    public static void applyLayer(WebView webView) {
        layerStrategy.applyLayerType(webView);
    }

}
