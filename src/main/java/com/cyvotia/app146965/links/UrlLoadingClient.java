/*
 * Routes every link a WebView tries to follow to one of four LinkHandler callbacks chosen by URL
 * scheme, so the WebView itself never loads the page.
 */
package com.cyvotia.app146965.links;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingClient extends WebViewClient {
    private LinkHandler audioHandler;
	private LinkHandler videoHandler;
    private LinkHandler mapHandler;
    private LinkHandler defaultHandler;
    
    public UrlLoadingClient(LinkHandler audioHandler, 
						    LinkHandler videoHandler,
							LinkHandler mapHandler, 
							LinkHandler defaultHandler) {
        super();
		
        this.audioHandler = audioHandler;
		this.videoHandler = videoHandler;
        this.mapHandler = mapHandler;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String trimmedLowerUrl = url.toLowerCase().trim();
		
		if(trimmedLowerUrl.startsWith("playaudio://")) {
            audioHandler.handle(url);
        } else if(trimmedLowerUrl.startsWith("playvideo://")) {
			videoHandler.handle(url);
		} else if(trimmedLowerUrl.startsWith("showmap://")) {
            mapHandler.handle(url);
        } else {
            defaultHandler.handle(url);
        }

        // Returning true tells the WebView the app handled the URL, even on the default branch.
        return true;
    }
}
