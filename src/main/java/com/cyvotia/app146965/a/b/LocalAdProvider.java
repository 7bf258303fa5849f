/*
 * Shows an HTML ad bundled in the app's assets inside a JavaScript-enabled WebView, with the same
 * view setup as AduponAdProvider and an optional AdWebViewClient for load results.
 */
package com.cyvotia.app146965.a.b;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.a.AdProvider;
import com.cyvotia.app146965.util.WebViewLayerUtil;

import java.security.InvalidParameterException;

public final class LocalAdProvider implements AdProvider {
    
    public LocalAdProvider() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public View createView( Activity activity, View parent) {
        
        if ( activity == null ) {
            throw new InvalidParameterException();
        }
        
        WebView view = new WebView( activity );
        WebViewLayerUtil.applyLayer(view);
        view.getSettings().setJavaScriptEnabled(true);
        return view;
    }

    @Override
    public void loadAd(View v, AdListener listener ) {
        
        WebView web = (WebView) v;
        // Casting null succeeds in Java, so this check still catches a null view and throws.
        if(web == null ){
            throw new InvalidParameterException();
        }
        
        // The listener is optional; without it no client is attached.
        if(listener != null){
            web.setWebViewClient(new AdWebViewClient(listener, web.getContext()));
        }   
        
        // The page is loaded straight from the assets folder, with no URL building or wrapping.
        web.loadUrl("file:///android_asset/custom_ad_tag.html");
    }
}
