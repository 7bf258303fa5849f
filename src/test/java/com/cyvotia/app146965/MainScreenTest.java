/*
 * Checks the main screen's behaviour: sections and where each one leads, the header, back
 * navigation, refresh, connection state and analytics sessions. Each test starts the app through
 * startMain. It then taps sections, menu items or the screen, and waits on the main looper for the
 * results to show on screen, in sent intents or at the test server.
 */
package com.cyvotia.app146965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.messagepostage.MessagePostageActivity;
import com.cyvotia.app146965.modules.ConnectionState;
import com.cyvotia.app146965.phonegap.PhoneGapTabActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {

    private static void tapSection(MainActivity main, int position) {
        ListView sections = main.findViewById(R.id.section_list);
        // This passes no view and id 0, so it works only while the section list's click handling
        // uses the position alone.
        sections.performItemClick(null, position, 0);
    }

    private static int shown(MainActivity main) {
        ViewFlipper flipper = main.findViewById(R.id.main_content_flipper);
        // This returns the id of the view the content flipper is showing, so a test can tell which
        // kind of section is open.
        return flipper.getCurrentView().getId();
    }

    @Test
    public void sectionsListEveryModuleAndOpenEachByItsType() throws Exception {
        MainActivity main = startMain();
        ListView sections = main.findViewById(R.id.section_list);
        // This counts one row for each module in the served config: five in all.
        assertEquals(5, sections.getAdapter().getCount());

        shadowOf(main).clickMenuItem(R.id.mnu_sections);
        Host.run(500);
        assertTrue(((SlidingDrawer) main.findViewById(R.id.slider)).isOpened());

        tapSection(main, 1);
        GridView album = main.findViewById(R.id.albumview);
        // The album grid fills in asynchronously, so the test waits until both images are in its
        // adapter.
        assertTrue(Host.runUntil(() -> album.getAdapter() != null && album.getAdapter().getCount() == 2, 8000));
        assertEquals(R.id.albumview, shown(main));
        assertFalse(((SlidingDrawer) main.findViewById(R.id.slider)).isOpened());

        tapSection(main, 3);
        // A zero wait still idles the looper once and checks once. That is enough because tapping
        // the section starts the activity at once.
        Intent web = Host.nextStarted(0);
        assertEquals(PhoneGapTabActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Host.BASE + "/www/index.html", web.getStringExtra("url"));

        tapSection(main, 4);
        Intent message = Host.nextStarted(0);
        assertEquals(MessagePostageActivity.class.getName(), message.getComponent().getClassName());
        // The message screen gets its post address under this full extra key, not under "url".
        assertEquals(Host.BASE + "/messages", message.getStringExtra("com.cyvotia.app146965.UiExtra.URL"));
    }

    @Test
    public void headerShowsTheNameOnTheHeaderColourOrTheHeaderImage() throws Exception {
        MainActivity main = startMain();
        android.widget.TextView title = main.findViewById(R.id.titletext);
        assertEquals("CyvoTia Live", title.getText().toString());
        // By default the app name shows as text on the header colour, rgb(13, 71, 161), and the
        // image stays hidden.
        assertEquals(android.graphics.Color.rgb(13, 71, 161), ((android.graphics.drawable.ColorDrawable) title.getBackground()).getColor());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.titleimage).getVisibility());

        // The modules are stopped first, so the second start reads the changed config again rather
        // than keeping the first one.
        Host.reset();
        main = startMain("\"header_image\": \"\"", "\"header_image\": \"header.png\"");
        android.widget.ImageView image = main.findViewById(R.id.titleimage);
        assertEquals(android.view.View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.header, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.titletext).getVisibility());
    }

    @Test
    public void backReplaysThePreviousSection() throws Exception {
        MainActivity main = startMain();
        tapSection(main, 2);
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Version 1.0 is out"), 8000));
        // Opening a section leaves a pending action behind. The first back replays it to return to
        // the feed and clears it, and only the second back finishes the activity.
        assertTrue(ServiceRegistry.getInstance().getActions().hasPendingAction());
        main.onBackPressed();
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Harbour concert tonight"), 8000));
        assertFalse(main.isFinishing());
        assertFalse(ServiceRegistry.getInstance().getActions().hasPendingAction());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshFetchesTheFeedAgainAndSaysWhenOffline() throws Exception {
        MainActivity main = startMain();
        server.requests.clear();
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        assertTrue(Host.runUntil(() -> server.requests.contains("GET /feeds/news.rss"), 8000));

        // a press on the slider's refresh button
        server.requests.clear();
        android.graphics.Rect button = new android.graphics.Rect();
        // The test waits until the button has a visible area. That also fills the rect with window
        // coordinates, which are used to aim the touch.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.slider_refresh).getGlobalVisibleRect(button), 8000));
        android.view.View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        window.dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        assertTrue(Host.runUntil(() -> server.requests.contains("GET /feeds/news.rss"), 8000));
        Host.run(500);
        SlidingDrawer slider = main.findViewById(R.id.slider);
        // After the refresh the drawer must be closed and at rest, not still sliding.
        assertFalse(slider.isOpened() || slider.isMoving());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        // When offline, refresh does not fetch; it shows an alert with this message.
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void connectivityFollowsAirplaneMode() throws Exception {
        MainActivity main = startMain();
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // The state is updated only when the broadcast arrives, so each setting change is followed
        // by one. Host.run then lets the receiver run on the main looper.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(100);
        assertEquals(ConnectionState.AIRPLANE_MODE, ServiceRegistry.getInstance().getConnectivity().getState());
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(100);
        assertEquals(ConnectionState.CONNECTED, ServiceRegistry.getInstance().getConnectivity().getState());
    }

    @Test
    public void sessionsAreSentToTheServerAndThenDeleted() throws Exception {
        startMain();
        // Both hits carry the device id set by Host.device and the app number. The new-user hit
        // comes first, then the session hit.
        assertTrue(Host.runUntil(() -> server.analyticsHits.size() >= 2, 8000));
        String udid = "udid=a1b2c3d4e5f60718&app=146965&build=1&k=";
        assertTrue(server.analyticsHits.get(0).startsWith("/analytics/log_application_new_user?" + udid));
        assertTrue(server.analyticsHits.get(1).startsWith("/analytics/log_application_session?" + udid));
        Host.run(300);
        String[] files = RuntimeEnvironment.getApplication().getFilesDir().list();
        // Every session file except the download record is deleted once it is sent.
        assertFalse(Arrays.toString(files), Arrays.stream(files).anyMatch(f -> f.startsWith("session_") && !f.equals("session_download")));
        // the download record read back still says it was sent
        com.cyvotia.app146965.session.NewDownload download = new com.cyvotia.app146965.session.NewDownload();
        download.read(RuntimeEnvironment.getApplication());
        // The download record stays on disk, and reading it back shows it is not ready to send
        // again.
        assertFalse(download.isReady());
    }
}
