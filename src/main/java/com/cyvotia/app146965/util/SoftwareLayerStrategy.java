/*
 * Layer strategy that makes the WebView render into a software layer, with no layer paint.
 */
package com.cyvotia.app146965.util;

import android.view.View;
import android.webkit.WebView;

public final class SoftwareLayerStrategy implements WebViewLayerStrategy {

    @Override
    public final void applyLayerType(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
