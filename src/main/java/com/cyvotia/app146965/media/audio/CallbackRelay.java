/*
 * Receives service events across the binder and passes each one to the controller's listener when
 * a listener is set. onSeekComplete and onReleased do nothing.
 */
package com.cyvotia.app146965.media.audio;

import com.cyvotia.aidl.AudioServiceCallbackStub;

final class CallbackRelay extends AudioServiceCallbackStub {
    final AudioPlayerController controller;

    CallbackRelay(final AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStarted() {
        if (controller.listener != null) {
            controller.listener.onStart();
        }
    }

    @Override
    public final void onSeekComplete() {
    }

    @Override
    public final void onResumed() {
        if (controller.listener != null) {
            controller.listener.onResumed();
        }
    }

    @Override
    public final void onReleased() {
    }

    @Override
    public final void onProgress(float progress) {
        if (controller.listener != null) {
            controller.listener.onProgress(progress);
        }
    }

    @Override
    public final void onPrepared() {
        if(controller.listener != null) {
            controller.listener.onPrepared();
        }
    }

    @Override
    public final void onPaused() {
        if(controller.listener != null) {
            controller.listener.onPaused();
        }
    }

    @Override
    public final void onError(String msg) {
        if (controller.listener != null) {
            controller.listener.onError(msg);
        }
    }

    @Override
    public final void onCompletion() {
        if(controller.listener != null) {
            controller.listener.onCompletion();
        }
    }


    @Override
    public final void onBufferingUpdate(float bufferedPercent) {
        // The controller keeps the highest value seen, but the listener gets every value, even one
        // lower than before.
        if(bufferedPercent > controller.bufferedPercent) {
            controller.bufferedPercent = bufferedPercent;
        }
        if(controller.listener != null) {
            controller.listener.onBufferUpdate(bufferedPercent);
        }
    }
}
