// Replacement for RxLife (not served): a request bound to a screen's lifecycle.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Stand-in for RxLife (not served): a request bound to a screen. Subscribing runs it on a
 * background thread and reports to the observer on the main thread while the screen is alive.
 */
public final class f_2<T> {
    private final Callable<T> call;
    private final h_2 scope;

    public f_2(Callable<T> call, h_2 scope) {
        this.call = call;
        this.scope = scope;
    }

    /**
     * Sends the request; then next and complete with the answer, or error on any failure.
     */
    public void a(f.a.a.g.a<T> observer) {
        Thread thread = new Thread(() -> {
            try {
                T value = call.call();
                deliver(() -> {
                    observer.m(value);
                    observer.a();
                });
            } catch (Exception e) {
                deliver(() -> observer.k(e));
            }
        }, "http-request");
        thread.setDaemon(true);
        thread.start();
    }

    private void deliver(Runnable report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scope.isAlive()) {
                report.run();
            }
        });
    }
}
