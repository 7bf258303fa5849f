/* Stand-in for the Google Maps v1 add-on (a map renderer that cannot be had here): a plain view that keeps the overlays and the centre and draws the markers around it. */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    GeoPoint center = new GeoPoint(0, 0);
    int latSpanE6 = 1000000;
    int lonSpanE6 = 1000000;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** Where a point falls on this view: the centre in the middle, the span across the view. */
    public Point toPixels(GeoPoint p) {
        int x = getWidth() / 2 + (int) ((long) (p.getLongitudeE6() - center.getLongitudeE6()) * getWidth() / lonSpanE6);
        int y = getHeight() / 2 - (int) ((long) (p.getLatitudeE6() - center.getLatitudeE6()) * getHeight() / latSpanE6);
        return new Point(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }
}
