package com.cyvotia.app146965.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app146965.AppTest;
import com.cyvotia.app146965.Host;
import com.cyvotia.app146965.R;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SocialAdsTest extends AppTest {

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void entryPagesCarryTheSocialBarWhichReopensTheirEntry() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        WebViewActivity page = (WebViewActivity) Host.launch(Host.nextStarted(0));
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(page.getFileStreamPath("socialize.properties"))) {
            settings.load(in);
        }
        assertEquals("local-key", settings.getProperty("socialize.consumer.key"));

        find(page.getWindow().getDecorView(), TextView.class, "Like  ·  Share  ·  Comment").performClick();
        Intent reopen = Host.nextStarted(0);
        assertEquals(WebViewActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Host.BASE + "/feeds/news.rss", reopen.getStringExtra("url"));
        assertEquals(Host.BASE + "/news/concert", reopen.getStringExtra("entry_url"));

        // a later launch finds the file and no loader registered, and registers it again
        com.socialize.ConfigUtils.getPreInitConfig().setProperty("socialize.entity.loader", "");
        page = (WebViewActivity) Host.launch(reopen);
        find(page.getWindow().getDecorView(), TextView.class, "Like  ·  Share  ·  Comment").performClick();
        assertEquals(Host.BASE + "/news/concert", Host.nextStarted(0).getStringExtra("entry_url"));
    }

    private static ViewGroup adSpace(MainActivity main) {
        return main.findViewById(R.id.ad_marker);
    }

    @Test
    public void theBannerOfTheDebugTypeShowsOnTheMainScreen() throws Exception {
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, adSpace(main).getVisibility());
        ImageView banner = (ImageView) adSpace(main).getChildAt(0);
        assertEquals(R.drawable.banner, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void webAdsLoadTheirPageAndOpenTheBrowserWhenTapped() throws Exception {
        MainActivity main = startMain("\"ad_type\": \"debug\"", "\"ad_type\": \"custom\"");
        WebView ad = (WebView) main.adView;
        assertEquals("file:///android_asset/custom_ad_tag.html", shadowOf(ad).getLastLoadedUrl());
        assertEquals(View.GONE, adSpace(main).getVisibility());
        shadowOf(ad).getWebViewClient().onPageFinished(ad, "file:///android_asset/custom_ad_tag.html");
        assertEquals(ad, adSpace(main).getChildAt(0));
        assertEquals(View.VISIBLE, adSpace(main).getVisibility());
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, Host.BASE + "/www/index.html");
        assertEquals(Host.BASE + "/www/index.html", Host.nextStarted(0).getDataString());
        // a link that no app opens is ignored
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "unknown:thing"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // the web section's ad has not loaded when the section is left
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 3, 0);
        com.cyvotia.app146965.phonegap.PhoneGapTabActivity tab =
                (com.cyvotia.app146965.phonegap.PhoneGapTabActivity) Host.launch(Host.nextStarted(0));
        Host.controller(tab).pause().stop().destroy();

        Host.reset();
        main = startMain("\"ad_type\": \"debug\"", "\"ad_type\": \"adupon\"");
        String page = shadowOf((WebView) main.adView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<script src=\"" + Host.BASE + "/adupon/j/1/1/0/w.320/h.50/d.a1b2c3d4e5f60718/"));
        assertTrue(page, page.contains("/aid.146965/app.CyvoTia+Live/\"></script>"));
    }

    @Test
    public void adsNeedAnAdTypeANetworkAndAProviderForThisPlatform() throws Exception {
        MainActivity main = startMain("\"ad_type\": \"debug\"", "\"ad_type\": \"\"");
        assertNull(main.adView);
        Host.reset();
        main = startMain("\"ad_type\": \"debug\"", "\"ad_type\": \"millennial\"");
        assertFalse(main.adView instanceof com.millennialmedia.android.MMAdView);
        assertEquals(0, adSpace(main).getChildCount());
        Host.reset();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = (MainActivity) Host.launch(MainActivity.class, null);
        assertNull(offline.adView);
    }
}
