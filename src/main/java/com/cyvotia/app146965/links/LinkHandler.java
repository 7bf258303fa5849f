/*
 * Callback that receives a URL string chosen by UrlLoadingClient.
 */
package com.cyvotia.app146965.links;

public interface LinkHandler {
    void handle(String url);
}
