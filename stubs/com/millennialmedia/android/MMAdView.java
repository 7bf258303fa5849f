/* Stand-in for the Millennial Media ad SDK (an ad service that cannot be had here): only the members the app and the SDK files in src/ call; it serves no ads. */
package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class MMAdView extends FrameLayout implements Animation.AnimationListener {
    MMAdListener listener;
    String apid;
    int refreshInterval;
    int transitionType;
    View imageView;
    Long adViewId = Long.valueOf(0);

    public MMAdView(Activity activity, String apid, String adType, int refreshInterval, Hashtable<String, String> params) {
        super(activity);
        this.apid = apid;
        this.refreshInterval = refreshInterval;
        imageView = new View(activity);
        addView(imageView);
    }

    /** No ad network is reachable: every request fails, as an empty fill would. */
    public void callForAd() {
        MMAdViewSDK.runOnUiThread(new AdFailedRunnable(this, new AdRequest(apid, null, false), new AdError()));
    }

    void animateTransition() {
        MMAdViewSDK.runOnUiThread(new TransitionAnimator(this));
    }

    void prepareTransition(Bitmap background) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
