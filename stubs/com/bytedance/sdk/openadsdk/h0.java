// Stand-in for the bytedance ad SDK (not served): a full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Full-screen video ad. Showing it posts the listener's a() (shown) and then d() (closed) on the
 * main thread; nothing is drawn.
 */
public class h0 {
    private a listener;

    h0() {
    }

    /**
     * Interaction listener: a() shown, b() completed, c() bar clicked, d() closed, e() skipped.
     */
    public interface a {
        void a();

        void b();

        void c();

        void d();

        void e();
    }

    public void setFullScreenVideoAdInteractionListener(a listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        y.MAIN.post(() -> {
            if (listener != null) {
                listener.a();
                listener.d();
            }
        });
    }
}
