// Stand-in for the bytedance ad SDK (not served): a splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Splash ad. showSplashView fills the container with a placeholder and then posts the listener's
 * a(ad) (shown) and c(ad, CLOSE_TYPE) (closed) on the main thread, so a listener set right after
 * showing still hears both.
 */
public class e_2 {
    /** Close type reported when the placeholder closes. */
    static final int CLOSE_TYPE = 1;

    private a listener;

    e_2() {
    }

    /**
     * Splash listener: a(ad) shown, b(ad) clicked, c(ad, closeType) closed.
     */
    public interface a {
        void a(e_2 ad);

        void b(e_2 ad);

        void c(e_2 ad, int closeType);
    }

    public void setSplashAdListener(a listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        TextView view = y.placeholder(container.getContext());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        y.MAIN.post(() -> {
            if (listener != null) {
                listener.a(this);
                listener.c(this, CLOSE_TYPE);
            }
        });
    }
}
