package com.cyvotia.app146965;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvotia.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run: the stand-in server, the device id, the media the player knows,
 * driving the main looper while background work runs, and reading or drawing a screen.
 */
public final class Host {
    /**
     * A fixed port, since the served files hold absolute addresses with it.
     */
    public static final String BASE = "http://localhost:" + StandInServer.PORT;
    private static StandInServer server;

    /**
     * Starts the stand-in server on a copy of stubs/server, so tests can change what it serves;
     * each call lays the copy anew and forgets what was recorded.
     */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(java.nio.file.Files.createTempDirectory("standin").toFile());
            server.start(StandInServer.PORT);
        }
        // Copying overwrites files but keeps any a test added that stubs/server does not have.
        copy(new File("stubs/server"), server.getRoot());
        // Cleared, so each test sees only what it caused.
        server.analyticsHits.clear();
        server.requests.clear();
        server.messages.clear();
        return server;
    }

    /** Replaces a file the server serves. */
    public static void serve(String path, String content) throws Exception {
        // The path is relative to the server root; its directories must already exist, or the
        // write throws.
        java.nio.file.Files.write(new File(server.getRoot(), path).toPath(), content.getBytes("UTF-8"));
    }

    /** The served remote config, with each pair of texts replaced: from, to, from, to... */
    public static void serveConfig(String... fromTo) throws Exception {
        // Always starts from the stub, not the served copy, so earlier serveConfig calls do not
        // stack.
        String config = new String(java.nio.file.Files.readAllBytes(new File("stubs/server/config/1.json").toPath()), "UTF-8");
        // fromTo needs an even length; a lone last text throws.
        for (int i = 0; i < fromTo.length; i += 2) {
            // A from text that is not found fails loudly, so a changed stub cannot quietly void a
            // test.
            if (!config.contains(fromTo[i])) {
                throw new IllegalArgumentException(fromTo[i]);
            }
            config = config.replace(fromTo[i], fromTo[i + 1]);
        }
        serve("config/1.json", config);
    }

    private static void copy(File from, File to) throws Exception {
        // from must be a directory; listFiles returns null otherwise, and the loop throws.
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                t.mkdirs();
                copy(f, t);
            } else {
                java.nio.file.Files.copy(f.toPath(), t.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * What a device has: an id, and the media the server serves known to the player. The app's
     * modules are restarted, as they read the id before a test can set it.
     */
    public static void device() throws java.io.IOException {
        // A fixed id, which the session test expects in its udid parameter.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Duration 2000 ms and a preparation delay of 100 ms.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 100);
        // The key is the same URL the app plays; any other address would not match.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(BASE + "/media/tone.wav")), info);
        reset();
    }

    /**
     * Weak keys let finished activities be collected.
     */
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /** What the system does for the app's own services: bind to the service created for it. */
    public static <T extends android.app.Service> T bindable(Class<T> type) {
        // The binder from onBind is handed to every bindService call for this intent.
        T service = Robolectric.buildService(type).create().get();
        android.content.ComponentName name = new android.content.ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), type), name, service.onBind(null));
        return service;
    }

    /** A browser, as a device has, for the app's view links. */
    public static void browser() throws Exception {
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // geo is included, so map links resolve too.
        for (String scheme : new String[] {"http", "https", "geo"}) {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start, resume and visible.
        c.setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** The activity's controller, to move it through its life cycle. */
    public static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name its component; an implicit one has none, and this throws.
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main looper until the condition holds or the time is up; says whether it held. */
    public static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idleFor moves the looper clock 20 ms and runs what is due; the sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            // The limit is wall time and is checked after the condition, so even 0 ms tests the
            // condition once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    public static void run(long millis) throws InterruptedException {
        // The condition never holds, so the full time always runs.
        runUntil(() -> false, millis);
    }

    /** The next activity started, waiting for it up to the given time. */
    public static Intent nextStarted(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each call to getNextStartedActivity consumes the intent it returns.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The texts shown on a screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view's texts and those of its children are left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // At least 1 by 1, since a bitmap cannot have a zero size.
        Bitmap bm = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Ends the app's modules, so the next test starts them afresh. */
    public static void reset() throws java.io.IOException {
        ServiceRegistry.getInstance().getDatabase().stop(RuntimeEnvironment.getApplication());
        ServiceRegistry.getInstance().stop(RuntimeEnvironment.getApplication());
    }
}
