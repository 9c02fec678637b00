// Stand-in for the bytedance ad SDK (not served): the SDK entry point (init, start, manager).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Process-wide SDK state: c() keeps the config, f() reports success once c() has run, and i()
 * replaces the stored personal-ads data.
 */
public final class z {
    private static s config;
    private static boolean started;
    private static final x manager = new x();

    private z() {
    }

    /**
     * Start callback: a() on success, b(code, message) on failure.
     */
    public interface a {
        void a();

        void b(int code, String message);
    }

    /** Init: keeps the config. */
    public static void c(Context context, s config) {
        z.config = config;
    }

    /** Start: posts a() on the main thread when c() has run, b(...) otherwise. */
    public static void f(final a callback) {
        y.MAIN.post(() -> {
            if (config != null) {
                started = true;
                callback.a();
            } else {
                callback.b(4000, "SDK not initialised");
            }
        });
    }

    /** True once f() has reported success. */
    public static boolean e() {
        return started;
    }

    public static x a() {
        return manager;
    }

    /** Stores the data of an updated config (the personal-ads setting). */
    public static void i(s update) {
        if (config == null) {
            config = update;
        } else {
            config.data = update.data;
        }
    }

    /** The config as last stored by c() or i(), or null before either ran. */
    public static s getConfig() {
        return config;
    }
}
