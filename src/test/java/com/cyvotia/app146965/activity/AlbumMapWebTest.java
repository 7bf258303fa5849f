/*
 * Covers the album, map and web sections, with HostGeocoder standing in for the geocoder. The
 * album test opens section row 1 and waits for its grid. It then opens each photo screen, whose
 * flipper shows the image with its caption or, for an image removed from the server, the failure
 * view. The map test starts the map screen with string coordinates and checks the marker and
 * centre, then the address lookup that starts a geo intent. The web test opens the tab screen of
 * section row 3 and starts its embedded page by hand with the tab's extras. It then picks another
 * section and hands the tab's result back to the main screen.
 */
package com.cyvotia.app146965.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.AppTest;
import com.cyvotia.app146965.Host;
import com.cyvotia.app146965.R;
import com.cyvotia.app146965.map.MarkerOverlay;
import com.cyvotia.app146965.phonegap.PhoneGapActivity;
import com.cyvotia.app146965.phonegap.PhoneGapTabActivity;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = HostGeocoder.class)
public class AlbumMapWebTest extends AppTest {

    /**
     * Searches depth-first, checking the view itself before its children in order, and returns the
     * first match or null when no view of that type is found.
     */
    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlbumImageActivity openPhoto(MainActivity main, int position) throws Exception {
        GridView album = main.findViewById(R.id.albumview);
        // The row view is built through the adapter, so the click gets a real view for that
        // position.
        album.performItemClick(album.getAdapter().getView(position, null, album), position, 0);
        Intent intent = Host.nextStarted(0);
        // Every photo screen is given the album feed's URL as its feed_url extra.
        assertEquals(Host.BASE + "/feeds/album.xml", intent.getStringExtra("feed_url"));
        return (AlbumImageActivity) Host.launch(intent);
    }

    @Test
    public void albumShowsThumbnailsAndEachPhotoWithItsCaptionOrTheFailure() throws Exception {
        MainActivity main = startMain();
        // The second photo's file is deleted before the album section is opened, so that photo
        // fails to load.
        new java.io.File(server.getRoot(), "images/bridge.png").delete();
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 1, 0);
        GridView album = main.findViewById(R.id.albumview);
        // The grid fills asynchronously; waiting for two items means both entries are present,
        // including the one whose image is gone.
        assertTrue(Host.runUntil(() -> album.getAdapter() != null && album.getAdapter().getCount() == 2, 8000));

        AlbumImageActivity photo = openPhoto(main, 0);
        ViewFlipper flipper = photo.findViewById(R.id.album_content_flipper);
        // The flipper's child index marks the state: child 1 holds the image and its caption, and
        // child 2 the failure view.
        assertTrue(Host.runUntil(() -> flipper.getDisplayedChild() == 1, 8000));
        assertEquals("Lighthouse", ((TextView) photo.findViewById(R.id.album_caption)).getText().toString());

        AlbumImageActivity missing = openPhoto(main, 1);
        ViewFlipper failed = missing.findViewById(R.id.album_content_flipper);
        assertTrue(Host.runUntil(() -> failed.getDisplayedChild() == 2, 8000));
    }

    @Test
    public void mapMarksThePointAndFindsItsAddress() throws Exception {
        Host.browser();
        Intent intent = new Intent().putExtra("lat", "59.3293").putExtra("long", "18.0686").putExtra("caption", "Market");
        MapViewActivity map = Host.launch(MapViewActivity.class, intent);
        MapView view = map.findViewById(R.id.feed_map_view);
        MarkerOverlay marker = (MarkerOverlay) view.getOverlays().get(0);
        GeoPoint point = marker.getItem(0).getPoint();
        // 59.3293 degrees times one million gives 59329300, the E6 form GeoPoint stores; 18.0686
        // gives 18068600 the same way.
        assertEquals(59329300, point.getLatitudeE6());
        assertEquals(18068600, point.getLongitudeE6());
        assertEquals("Market", marker.getItem(0).getTitle());
        assertEquals(point, view.getMapCenter());

        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Stortorget 1");
        address.setLocality("Stockholm");
        // The shadow's static address list is set before the menu click, so the lookup returns
        // this single address.
        HostGeocoder.addresses = Collections.singletonList(address);
        shadowOf(map).clickMenuItem(R.id.mnu_find_address);
        // The address line is URL-encoded into the geo query, so its space becomes %20.
        assertTrue(Host.nextStarted(0).getDataString().startsWith("geo:0,0?q=Stortorget%201"));
    }

    @Test
    public void webSectionShowsItsPageAndAPickedSectionOpensOnTheMainScreen() throws Exception {
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 3, 0);
        Intent intent = Host.nextStarted(0);
        PhoneGapTabActivity tab = (PhoneGapTabActivity) Host.launch(intent);
        assertEquals("Web", ((TextView) tab.findViewById(R.id.slider_text)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) tab.findViewById(R.id.ad_marker)).getChildCount());
        // Robolectric does not run the tab's embedded activities: the page is started with the
        // extras the tab and its group hand on
        PhoneGapActivity page = Host.launch(PhoneGapActivity.class, new Intent().putExtras(intent));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(Host.BASE + "/www/index.html", shadowOf(web).getLastLoadedUrl());

        ((ListView) tab.findViewById(R.id.section_list)).performItemClick(null, 2, 0);
        assertTrue(tab.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(tab).getResultCode(), null);
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Version 1.0 is out"), 8000));
    }
}
