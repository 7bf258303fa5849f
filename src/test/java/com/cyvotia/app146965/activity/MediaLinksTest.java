package com.cyvotia.app146965.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.cyvotia.app146965.AppTest;
import com.cyvotia.app146965.Host;
import com.cyvotia.app146965.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MediaLinksTest extends AppTest {

    private WebViewActivity openEntry(int row) throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        WebViewActivity page = (WebViewActivity) Host.launch(Host.nextStarted(0));
        Host.run(200);
        return page;
    }

    private static Intent click(WebViewActivity page, String url) throws Exception {
        WebView web = page.findViewById(R.id.feed_entry_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return Host.nextStarted(0);
    }

    @Test
    public void linksOpenTheVideoTheMapOrTheBrowserByTheirScheme() throws Exception {
        Host.browser();
        WebViewActivity video = openEntry(1);
        Intent play = click(video, "playvideo://this-does-not-matter");
        assertEquals(VideoViewActivityNew.class.getName(), play.getComponent().getClassName());
        assertEquals(Host.BASE + "/media/tour.mp4", play.getStringExtra("url"));

        Host.reset();
        WebViewActivity geo = openEntry(2);
        Intent map = click(geo, "showmap://this-does-not-matter");
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("59.3293", map.getStringExtra("lat"));
        assertEquals("18.0686", map.getStringExtra("long"));
        assertEquals("Market square reopens", map.getStringExtra("caption"));

        assertEquals(Host.BASE + "/news/other", click(geo, Host.BASE + "/news/other").getDataString());
        click(geo, "unknown:thing");
        assertEquals(geo.getString(R.string.url_link_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void videoStartsOnceBufferedAndItsControlsFadeAndReturn() throws Exception {
        VideoViewActivityNew video = (VideoViewActivityNew) Host.launch(click(openEntry(1), "playvideo://this-does-not-matter"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        VideoView surface = video.findViewById(R.id.video_surface);
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        video.videoTracker.onBufferUpdate(5f);
        Host.run(100);
        assertTrue(loading.isShowing());
        video.videoTracker.onBufferUpdate(40f);
        Host.run(100);
        assertFalse(loading.isShowing());
        assertTrue(surface.isPlaying());
        assertEquals(R.drawable.pause_icon, shadowOf(video.playButton.getDrawable()).getCreatedFromResId());

        video.playButton.performClick();
        assertFalse(surface.isPlaying());
        assertEquals(R.drawable.play_icon, shadowOf(video.playButton.getDrawable()).getCreatedFromResId());

        View controls = video.findViewById(R.id.video_controls);
        assertTrue(Host.runUntil(() -> controls.getVisibility() == View.INVISIBLE, 7000));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.run(500);
        assertEquals(View.VISIBLE, controls.getVisibility());
        video.findViewById(R.id.btn_video_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void theAudioNotificationReopensTheEntryThroughItsFeed() throws Exception {
        startMain();
        Intent launch = new Intent().putExtra("url", Host.BASE + "/feeds/news.rss").putExtra("entry_url", Host.BASE + "/news/concert");
        FeedLaunchActivity loading = Host.launch(FeedLaunchActivity.class, launch);
        Intent page = Host.nextStarted(8000);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Host.BASE + "/news/concert", page.getStringExtra("entry_url"));
        assertTrue(loading.isFinishing());
    }
}
