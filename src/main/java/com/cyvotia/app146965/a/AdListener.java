/*
 * Receives the outcome of an ad load: either loaded, or an error code with a message.
 */
package com.cyvotia.app146965.a;

public interface AdListener {
	void onLoaded();
	void onError( int errorCode, String errorMsg );
}
