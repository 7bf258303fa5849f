/*
 * Sends each progress fraction from PlaybackTracker to the service's registered callback. The
 * callback is read at every report, so it follows registration changes. A failing call goes
 * through AudioService.reportError.
 */
package com.cyvotia.app146965.media.audio;

import android.media.MediaPlayer;

import com.cyvotia.app146965.media.PlaybackTracker;

final class ProgressThread extends PlaybackTracker {
    final ServiceBinder binder;

    ProgressThread(final ServiceBinder binder, final MediaPlayer mp) {
        super(mp);
        this.binder = binder;
    }

    @Override
    public final void onProgress(final float percent) {
        if (binder.service.callback != null) {
            try {
                binder.service.callback.onProgress(percent);
            } catch (Exception e) {
                binder.service.reportError(e);
            }
        }
    }
}
