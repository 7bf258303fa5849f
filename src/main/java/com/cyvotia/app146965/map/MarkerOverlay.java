/*
 * Shows a list of map markers on a Google Maps overlay, all drawn with one marker drawable. The
 * map reads the items back through size and createItem after populate.
 */
package com.cyvotia.app146965.map;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay {

    private final ArrayList items = new ArrayList();

    public MarkerOverlay(final Drawable marker) {
        // boundCenterBottom places the bottom center of the drawable on each item's point.
        super(ItemizedOverlay.boundCenterBottom(marker));
    }

    public final void addItem(final OverlayItem overlay) {
        items.add(overlay);
        // Called after every add so the overlay re-reads size() and createItem and shows the new
        // marker.
        populate();
    }

    protected final OverlayItem createItem(final int i) {
        return (OverlayItem) items.get(i);
    }

    public final int size() {
        return items.size();
    }

}
