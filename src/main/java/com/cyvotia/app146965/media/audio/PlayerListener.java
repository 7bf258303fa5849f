/*
 * Events an AudioPlayerController client receives; CallbackRelay raises most,
 * ServiceConnectionImpl raises onConnected.
 */
package com.cyvotia.app146965.media.audio;

public interface PlayerListener {
    void onStart();
    void onProgress(final float progress);
    void onError(String message);
    void onResumed();
    void onBufferUpdate(final float bufferPercent);
    void onConnected();
    void onPrepared();
    void onPaused();
    void onCompletion();
}
