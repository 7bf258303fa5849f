/*
 * Creates a JavaScript-enabled WebView for an ad and loads into it the URL that AduponUrlBuilder
 * builds. Depending on the configured display type, the URL goes in either as a script tag inside
 * a small HTML page or as a direct page load. An optional listener learns the result through
 * AdWebViewClient.
 */
package com.cyvotia.app146965.a.a;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.a.AdProvider;
import com.cyvotia.app146965.a.b.AdWebViewClient;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.WebViewLayerUtil;
import com.cyvotia.app146965.util.StringUtil;

import java.security.InvalidParameterException;

public final class AduponAdProvider implements AdProvider {

	/**
	 * Holds the URL from the most recent loadAd call; each call overwrites it.
	 */
	String url = null;

        @Override
        public boolean isEnabled() {
            return true;
        }
    
	/**
	 * Creates the webview that will hold an ad from adupon
	 */
	@Override
	public View createView( Activity activity, View parent) {
		
	    if ( activity == null ){
                throw new InvalidParameterException();
            }
		
		WebView view = new WebView( activity );
		WebViewLayerUtil.applyLayer(view);
		// JavaScript is needed for the default mode, where the ad arrives as a script tag.
		view.getSettings().setJavaScriptEnabled(true);
		
		return view;
	}

	@Override
	public void loadAd( View v, AdListener listener ) {
		
		WebView web = (WebView) v;
		
		// Rebuilt on every load, so each request carries a new random segment.
		url = AduponUrlBuilder.buildUrl(web.getContext());
		
		if (web == null || url == null) {
			return;
		}

		if ( LogModule.getLogger().isDebugEnabled() ) { 
	        LogModule.getLogger().debug("Loading adupon url [" + url + "]");
	    }
        
		// Without a listener no client is set, and link taps and load results are left to the
		// WebView's default handling.
		if(listener != null){
			web.setWebViewClient(new AdWebViewClient(listener, web.getContext()));
		}
		
		String displayType = ServiceRegistry.getInstance().getAppSettings().getConfig().getAdUponDisplayType();
		// Matches the test in AduponUrlBuilder. A blank value or "JS" in any case, such as "js",
		// chose the j/ path there and the script wrapper here. Any other value chose f/ there and
		// a direct load here.
		if (StringUtil.isBlank(displayType) || displayType.equalsIgnoreCase("JS")){
		    StringBuilder data = new StringBuilder();
		    data.append("<html><body style=\"margin:0px;padding:0px\">");
		    data.append("<div align=\"center\" style=\"margin:0px;padding:0px\">");
		    data.append("<script src=\"").append(url).append("\"></script>");
		    data.append("</div></body></html>");
	        // The page's only content is the script tag, loaded with an empty base URL. Zero
	        // margin and padding on body and div leave no gap around the ad.
	        web.loadDataWithBaseURL("", data.toString(), "text/html", "utf-8", null);
		}else{
		    web.loadUrl(url);
		}
	}
}
