package com.cyvotia.app146965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.error.ErrorReporter;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ModulesTest extends AppTest {

    @Test
    public void mainScreenLifeCycleReachesEveryModule() throws Exception {
        // The event list is cleared first, so the contains checks below can only match events
        // recorded by this launch.
        com.flurry.android.e.events.clear();
        MainActivity main = startMain();
        // AnalyticsModule.onStart opened the event session, SessionModule.onStart recorded an open
        assertTrue(com.flurry.android.e.sessionOpen);
        assertTrue(com.flurry.android.e.events.contains("SESSION"));
        assertTrue(Host.runUntil(() -> server.analyticsHits.toString().contains("log_application_session"), 8000));

        // errors reach the event session while it is open
        ErrorReporter.report(new IllegalStateException("broken"));
        assertTrue(com.flurry.android.e.events.contains("error:broken"));

        // Pausing and then stopping the controller mirrors leaving the screen, and the session
        // flag is read only after the stop.
        Host.controller(main).pause().stop();
        assertFalse(com.flurry.android.e.sessionOpen);
    }

    @Test
    public void pushRegistersOnlyWithBothKeysAndCrashReportingStartsWithTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Deleting the cached config.json and resetting the host before each onCreate makes every
        // round fetch the config again, so the newly served keys are the ones read.
        app.getFileStreamPath("config.json").delete();
        Host.reset();
        app.onCreate();
        assertFalse(PushManager.isPushEnabled());
        // keys given as null are no keys either
        Host.serveConfig("\"urbanairship_app_key\": \"\"", "\"urbanairship_app_key\": null",
                "\"urbanairship_app_secret\": \"\"", "\"urbanairship_app_secret\": null");
        app.getFileStreamPath("config.json").delete();
        Host.reset();
        app.onCreate();
        // Push stays off with the default config and also with both keys served as null.
        assertFalse(PushManager.isPushEnabled());

        // Push turns on only with a non-empty key and secret, and the options then carry the
        // served key and the helium transport.
        Host.serveConfig("\"urbanairship_app_key\": \"\"", "\"urbanairship_app_key\": \"ua-key\"",
                "\"urbanairship_app_secret\": \"\"", "\"urbanairship_app_secret\": \"ua-secret\"");
        app.getFileStreamPath("config.json").delete();
        Host.reset();
        app.onCreate();
        assertTrue(PushManager.isPushEnabled());
        assertEquals("ua-key", UAirship.getOptions().productionAppKey);
        assertEquals("helium", UAirship.getOptions().transport);

        // The crash reporter's app id and APP_ID metadata are checked only after analytics has
        // been started.
        ServiceRegistry.getInstance().getAnalytics().start(app);
        assertEquals("local-crittercism", com.crittercism.app.Crittercism.appId);
        assertEquals("146965", com.crittercism.app.Crittercism.metadata.getString("APP_ID"));
    }

    @Test
    public void locationKeepsTheLastNetworkFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The module has no fix before it starts, so the last location is null.
        assertNull(ServiceRegistry.getInstance().getLocation().getLastLocation());
        // Coarse location is granted before start so the module can register for network updates.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        ServiceRegistry.getInstance().getLocation().start(app);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(59.33);
        fix.setLongitude(18.07);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The simulated fix is delivered on the looper, so the host runs for 100 ms before the
        // latitude is read; 1e-9 is the tolerance for the double comparison.
        Host.run(100);
        assertEquals(59.33, ServiceRegistry.getInstance().getLocation().getLastLocation().getLatitude(), 1e-9);
    }
}
