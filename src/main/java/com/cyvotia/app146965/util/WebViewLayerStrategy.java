/*
 * Sets the rendering layer type of a WebView; WebViewLayerUtil picks one implementation by API
 * level.
 */
package com.cyvotia.app146965.util;

import android.webkit.WebView;

public interface WebViewLayerStrategy {

    public void applyLayerType(WebView webView);
}
