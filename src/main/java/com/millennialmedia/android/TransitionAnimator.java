package com.millennialmedia.android;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

/**
 * Shows the appropriate transition for the ad displayed.
 */
final class TransitionAnimator implements Runnable {
    final MMAdView adView;

    /**
     * Initializes the transition animator with information about the ad to transition
     *
     * @param adView The ad to transition.
     */
    TransitionAnimator(MMAdView adView) {
        this.adView = adView;
    }

    /**
     * Kicks off the transition.
     */
    @Override
    public final void run() {
        // Values 2 and 3 slide, 4 picks at random, anything else fades.
        int direction = adView.transitionType;

        // Type 4 picks one of the transitions at random.
        if (direction == 4) {
            // nextInt(4) yields 0 to 3, so the random pick fades for 0 or 1 and slides for 2 or 3,
            // never looping back to 4.
            direction = new Random().nextInt(4);
        }

        Animation animation;

        switch (direction) {
            case 2: {
                // Slide up
                float viewHeight = adView.getHeight();
                // Moves the full view height upward, off the top edge.
                animation = new TranslateAnimation(0, 0, 0, -viewHeight);
                break;
            }

            case 3: {
                // Slide down
                float viewHeight = adView.getHeight();
                animation = new TranslateAnimation(0, 0, 0, viewHeight);
                break;
            }

            default: {
                // Fade out
                animation = new AlphaAnimation(1, 0);
                break;
            }
        }


        animation.setDuration(1000L);
        // The ad view receives the end callback to finish the transition.
        animation.setAnimationListener(adView);
        animation.setFillEnabled(true);
        // Fill before and after holds the start and end frames, so the image stays hidden once the
        // one-second animation ends.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        adView.imageView.startAnimation(animation);

    }
}
