package com.cyvotia.app146965;

import android.app.Activity;
import android.content.Intent;

import com.cyvotia.app146965.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app as Android runs it, from its launcher, screen by screen. Each
 * screen's texts are printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Test
    public void start() throws Exception {
        Host.device();
        Activity screen = Host.launch(SplashActivity.class, null);
        for (int i = 1; screen != null; i++) {
            // Waits up to 8 s for the screen this one starts; null ends the walk.
            Intent next = Host.nextStarted(8000);
            // Another 1.5 s of looper time lets the current screen load and draw before it is
            // read.
            Host.run(1500);
            // The number keeps files in visiting order, e.g. 1-SplashActivity.
            String name = i + "-" + screen.getClass().getSimpleName();
            System.out.println("=== " + name + "\n" + Host.texts(screen));
            Host.screenshot(screen, name);
            screen = next == null ? null : Host.launch(next);
        }
    }
}
