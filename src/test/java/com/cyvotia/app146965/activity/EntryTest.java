/*
 * Opens the first entry of the main screen's feed in the entry page. It checks the generated HTML,
 * the share and link menu items, back navigation and the audio player. Audio runs in AudioService,
 * made bindable before the main screen starts. A playaudio link shows a bar whose pause, play and
 * close buttons drive the player, plus a notification that reopens the entry and is removed on
 * pause. The seek test reads the service's private player by reflection, to fake a buffering
 * update and read positions.
 */
package com.cyvotia.app146965.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyvotia.app146965.AppTest;
import com.cyvotia.app146965.Host;
import com.cyvotia.app146965.R;
import com.cyvotia.app146965.media.audio.AudioService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class EntryTest extends AppTest {

    /** The entry page of the main screen's row, as a tap opens it. */
    private AudioService service;

    private WebViewActivity openEntry(int row) throws Exception {
        // The service is made bindable before the main screen starts, and kept so the seek test
        // can reach its player.
        service = Host.bindable(AudioService.class);
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent intent = Host.nextStarted(0);
        assertEquals(Host.BASE + "/feeds/news.rss", intent.getStringExtra("url"));
        WebViewActivity page = (WebViewActivity) Host.launch(intent);
        // Running the host for 200 ms lets the page load its HTML before the tests read it.
        Host.run(200);
        return page;
    }

    private static String html(WebViewActivity page) {
        // Returns the data of the web view's last loadDataWithBaseURL call, which is the HTML the
        // page built for the entry.
        return shadowOf((WebView) page.findViewById(R.id.feed_entry_webview)).getLastLoadDataWithBaseURL().data;
    }

    private static void click(WebViewActivity page, String url) {
        WebView web = page.findViewById(R.id.feed_entry_webview);
        // Calling the client's shouldOverrideUrlLoading directly stands in for a tap on a link in
        // the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void entryPageShowsTheEntryAndSharesOrOpensIt() throws Exception {
        Host.browser();
        WebViewActivity page = openEntry(0);
        String html = html(page);
        assertTrue(html.contains("Harbour concert tonight") && html.contains("events@example.org (Events desk)"));
        // The entry gets its formatted date, a playaudio link and the page's button styling, but
        // no playvideo or showmap link.
        assertTrue(html.contains("11 Dec 2026 6:30 PM") && html.contains("playaudio://") && html.contains("a.UIButton {"));
        assertFalse(html.contains("playvideo://") || html.contains("showmap://"));

        shadowOf(page).clickMenuItem(R.id.mnu_share);
        // The share item starts a chooser, so the actual share intent is read from its
        // EXTRA_INTENT; its text is the title, the entry link and the app page, one per line.
        Intent share = Host.nextStarted(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Harbour concert tonight\n" + Host.BASE + "/news/concert\n" + Host.BASE + "/app/146965",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(page).clickMenuItem(R.id.mnu_link);
        assertEquals(Host.BASE + "/news/concert", Host.nextStarted(0).getDataString());

        page.onBackPressed();
        // Back on the entry page starts the main screen.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(0).getComponent().getClassName());
    }

    @Test
    public void audioPlaysInTheServiceWithABarThatPausesSeeksAndCloses() throws Exception {
        WebViewActivity page = openEntry(0);
        View bar = page.findViewById(R.id.audio_player);
        assertEquals(View.GONE, bar.getVisibility());
        // Only the playaudio scheme matters here; the rest of the URL is not used.
        click(page, "playaudio://this-does-not-matter");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(Host.runUntil(() -> page.audioPlayer.isPlaying(), 5000));
        // The buttons swap after playback starts, so the host runs 100 ms more before their
        // visibility is checked.
        Host.run(100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.audiobar_pause).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.audiobar_play).getVisibility());

        NotificationManager nm = page.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's content intent opens FeedLaunchActivity with the entry's link as
        // entry_url.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FeedLaunchActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Host.BASE + "/news/concert", reopen.getStringExtra("entry_url"));

        page.findViewById(R.id.audiobar_pause).performClick();
        assertTrue(Host.runUntil(() -> !page.audioPlayer.isPlaying(), 5000));
        Host.run(100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.audiobar_play).getVisibility());
        // Pausing removes the playback notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        page.findViewById(R.id.audiobar_play).performClick();
        assertTrue(Host.runUntil(() -> page.audioPlayer.isPlaying(), 5000));
        page.findViewById(R.id.audiobar_close).performClick();
        // Closing takes effect on the looper, so the host runs for 500 ms before the bar is
        // checked.
        Host.run(500);
        assertEquals(View.GONE, bar.getVisibility());

        // a released player is gone: play does nothing until the next prepare
        page.audioPlayer.release();
        page.audioPlayer.play();
        assertFalse(page.audioPlayer.isPlaying());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void seekingStopsAtTheBufferedPart() throws Exception {
        WebViewActivity page = openEntry(0);
        click(page, "playaudio://this-does-not-matter");
        assertTrue(Host.runUntil(() -> page.audioPlayer.isPlaying(), 5000));
        // The player field is private in AudioService, so reflection reads it and a 40 percent
        // buffering update is fed in by hand.
        java.lang.reflect.Field field = AudioService.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) field.get(service);
        service.onBufferingUpdate(mp, 40);
        page.audioPlayer.pause();
        SeekBar seek = page.findViewById(R.id.audiobar_progress);
        // A new listener on the page stands in for the bar's own listener, and start and stop
        // tracking bracket each progress change, as a drag does.
        AudioSeekBarListener listener = new AudioSeekBarListener(page);
        listener.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() * 9 / 10);
        listener.onStopTrackingTouch(seek);
        Host.run(100);
        // A seek to 90 percent lies beyond the 40 percent buffered, and it is expected to stop at
        // the buffered part.
        assertEquals(800, mp.getCurrentPosition());
        listener.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() / 4);
        listener.onStopTrackingTouch(seek);
        Host.run(100);
        // A seek to a quarter lies inside the buffered part and is expected to land where it was
        // asked.
        assertEquals(500, mp.getCurrentPosition());
    }
}
