/*
 * Follows and times the launch path that starts from the splash screen. With the default config,
 * the splash loads the default section's feed and starts the main screen within a minimum and
 * maximum time. With no network it holds until its longest time; with no splash address and login
 * on, it opens the login screen at once. The last test checks the remote config cache in
 * config.json: it is reused while fresh, not reused once 61 minutes old, and the bundled asset
 * stands in when the server has no config.
 */
package com.cyvotia.app146965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.activity.SplashActivity;
import com.cyvotia.app146965.login.LoginActivity;
import com.cyvotia.app146965.modules.ConfigModule;
import com.cyvotia.standin.StandInServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends AppTest {

    @Test
    public void launcherShowsTheSplashThenTheMainScreenWithTheRemoteConfig() throws Exception {
        // Times are wall-clock, measured from just before the launch until the next activity is
        // started.
        long start = System.currentTimeMillis();
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        Intent next = Host.nextStarted(8000);
        long shown = System.currentTimeMillis() - start;
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the splash stays for splash.min.ms and no longer than splash.max.ms
        assertTrue(String.valueOf(shown), shown >= 3000 && shown < 6000);
        // the default section's feed was loaded while the splash showed
        assertTrue(server.requests.contains("GET /feeds/news.rss"));
        // The splash finishes itself once it has handed over to the main screen.
        assertTrue(splash.isFinishing());
        MainActivity main = (MainActivity) Host.launch(next);
        // The feed text appears asynchronously, so the test polls for up to 8 seconds.
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Harbour concert tonight"), 8000));
        // The screen's text starts with the display name from the remote config, which differs
        // from the asset's name.
        assertTrue(Host.texts(main).startsWith("CyvoTia Live\n"));
    }

    @Test
    public void withNoWayToLoadTheFeedTheSplashMovesOnAtItsLongestTime() throws Exception {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // Clearing the active network leaves the feed no way to load, so the splash can only move
        // on at its maximum time, hence the 5000 to 7000 ms window.
        shadowOf(cm).setActiveNetworkInfo(null);
        long start = System.currentTimeMillis();
        Host.launch(SplashActivity.class, null);
        Intent next = Host.nextStarted(8000);
        long shown = System.currentTimeMillis() - start;
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(shown), shown >= 5000 && shown < 7000);
    }

    @Test
    public void withoutASplashAddressAndWithLoginTheLoginScreenOpensAtOnce() throws Exception {
        Host.serveConfig(NO_SPLASH[0], NO_SPLASH[1], "\"login\": false", "\"login\": true");
        long start = System.currentTimeMillis();
        Host.launch(SplashActivity.class, null);
        Intent next = Host.nextStarted(0);
        // Fewer than 3000 ms means no minimum splash time was applied.
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is given the server base plus /login as its URL extra.
        assertEquals(Host.BASE + "/login", next.getStringExtra("com.cyvotia.app146965.UiExtra.URL"));
    }

    @Test
    public void remoteConfigIsCachedForItsLifeAndTheAssetIsTheFallback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigModule settings = ServiceRegistry.getInstance().getAppSettings();
        settings.start(app);
        assertEquals("CyvoTia Live", settings.getConfig().getDisplayName());
        File cache = app.getFileStreamPath("config.json");
        // The first start fetched the config and wrote it to the app's files as config.json.
        assertTrue(cache.exists());

        // a fresh cache is read without asking the server
        server.requests.clear();
        // Requests are cleared and the host reset, so the second start has only the cached file to
        // read; the absence of the config path in the requests shows the cache was used.
        Host.reset();
        settings = ServiceRegistry.getInstance().getAppSettings();
        settings.start(app);
        assertEquals("CyvoTia Live", settings.getConfig().getDisplayName());
        assertFalse(server.requests.toString().contains(StandInServer.CONFIG_PATH));

        // an old cache is not used; with no config on the server the asset is, and is not cached
        cache.setLastModified(System.currentTimeMillis() - 61 * 60 * 1000);
        new File(server.getRoot(), "config/1.json").delete();
        Host.reset();
        settings = ServiceRegistry.getInstance().getAppSettings();
        settings.start(app);
        // The asset's display name is "CyvoTia", not "CyvoTia Live", which tells the two sources
        // apart even though the server was asked.
        assertEquals("CyvoTia", settings.getConfig().getDisplayName());
        assertTrue(server.requests.toString().contains(StandInServer.CONFIG_PATH));
        // The cache file still holds the earlier remote config, so the asset's values were not
        // written to it.
        assertTrue(new String(java.nio.file.Files.readAllBytes(cache.toPath())).contains("CyvoTia Live"));
    }
}
