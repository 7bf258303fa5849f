/*
 * Supplies an ad view for an activity and loads an ad into it. The providers shown expect the view
 * made by their own createView.
 */
package com.cyvotia.app146965.a;

import android.app.Activity;
import android.view.View;

public interface AdProvider {
    
    boolean isEnabled();    
    View createView( Activity activity, View parent );
    void loadAd( View ad, AdListener listener );

}
