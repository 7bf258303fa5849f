package com.cyvotia.app146965;

import android.content.Intent;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.activity.SplashActivity;
import com.cyvotia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test runs against the stand-in server as shipped; the app's modules start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A from/to pair for serveConfig that empties the splash URL, so startMain goes straight on.
     */
    protected static final String[] NO_SPLASH = {"\"splash_url\": \"splash\"", "\"splash_url\": \"\""};
    protected StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The first call starts the server; later calls reuse it and lay its files anew.
        Host.server();
    }

    @Before
    public void device() throws Exception {
        server = Host.server();
        Host.device();
        // the remote config is read afresh, not from the copy the app start cached
        RuntimeEnvironment.getApplication().getFileStreamPath("config.json").delete();
        // Modules restart after the delete, so they read the config from the server.
        Host.reset();
    }

    @After
    public void stopModules() throws Exception {
        Host.reset();
    }

    /** The app from its launcher to the main screen, with its first section shown. */
    protected MainActivity startMain(String... configChanges) throws Exception {
        // The NO_SPLASH pair goes after the caller's pairs, e.g. 2 texts become 4.
        String[] changes = java.util.Arrays.copyOf(configChanges, configChanges.length + 2);
        changes[configChanges.length] = NO_SPLASH[0];
        changes[configChanges.length + 1] = NO_SPLASH[1];
        Host.serveConfig(changes);
        // Deleted again, so a second startMain in one test does not find the copy the first one
        // cached.
        RuntimeEnvironment.getApplication().getFileStreamPath("config.json").delete();
        Host.launch(SplashActivity.class, null);
        Intent next = Host.nextStarted(8000);
        MainActivity main = (MainActivity) Host.launch(next);
        // The first section counts as shown once its first entry's title appears.
        Host.runUntil(() -> Host.texts(main).contains("Harbour concert tonight"), 8000);
        return main;
    }
}
