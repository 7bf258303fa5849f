/*
 * Layer strategy that leaves the WebView's layer type unchanged.
 */
package com.cyvotia.app146965.util;

import android.webkit.WebView;

public final class NoOpLayerStrategy implements WebViewLayerStrategy {

    @Override
    public final void applyLayerType(WebView webView) {}

}
