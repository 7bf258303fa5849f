/* Stand-in for the Google Maps v1 add-on (a map renderer that cannot be had here): a plain view that keeps the overlays and the centre and draws the markers around it. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
