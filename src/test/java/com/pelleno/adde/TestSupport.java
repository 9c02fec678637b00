package com.pelleno.adde;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelleno.adde.ad.AdConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ConfigServer;

/**
 * What the tests share: running the main looper until background work lands, opening and
 * following screens (closed again by closeAll), the server stand-in and screenshots.
 */
public final class TestSupport {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private TestSupport() {
    }

    /** Runs the main looper, letting background threads post to it, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Builds and shows the next screen that the activity started, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent).get();
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, null);
    }

    /** Builds and shows a screen; closeAll destroys it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen;
    }

    /**
     * For each test class's @After. Robolectric drops posted messages between tests, so the clock
     * runs on first while the screens live (queued native-ad loads need their fragment, 2 s
     * apart), then the screens close newest first (off EventBus), then the clock runs again for
     * the posted releases (the ad queue's, ButterKnife's click debounce).
     */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = OPEN.size() - 1; i >= 0; i--) OPEN.get(i).close();
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Starts the server stand-in on a free loopback port and points the app at it. */
    public static ConfigServer startServer() throws IOException {
        ConfigServer server = ConfigServer.start(0);
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Points the app at a loopback port where nothing listens. */
    public static void serverDown() {
        System.setProperty("app.server.url", "http://127.0.0.1:9/");
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** As a @Rule: ads on, as a started app has them, and every screen closed after the test. */
    public static final class AdsOn extends ExternalResource {
        private boolean blocked;

        @Override
        protected void before() {
            blocked = AdConfig.adsBlocked;
            AdConfig.adsBlocked = false;
        }

        @Override
        protected void after() {
            closeAll();
            AdConfig.adsBlocked = blocked;
        }
    }
}
