/* Stand-in for the Google Maps v1 add-on (a map renderer that cannot be had here): a plain view that keeps the overlays and the centre and draws the markers around it. */
package com.google.android.maps;

public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    public void animateTo(GeoPoint point) {
        view.center = point;
        view.invalidate();
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        view.latSpanE6 = latSpanE6;
        view.lonSpanE6 = lonSpanE6;
        view.invalidate();
    }
}
