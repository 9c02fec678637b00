// Stand-in for the bytedance ad SDK (not served): the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Every answer is posted on the main thread: an empty slot id gets the error callback,
 * any other slot gets placeholder ads.
 */
public class y {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_CODE = 40006;
    static final String ERROR_MSG = "empty slot id";

    private final Context context;

    y(Context context) {
        this.context = context;
    }

    /**
     * Splash listener: a(ad, error) render failed, b(ad) rendered, c(ad) loaded, d(error) load
     * failed.
     */
    public interface a {
        void a(e_2 ad, c_2 error);

        void b(e_2 ad);

        void c(e_2 ad);

        void d(c_2 error);
    }

    /**
     * Full-screen video listener: a(code, message) failed, b() cached, c(ad) loaded, d(ad) cached.
     */
    public interface d_2 {
        void a(int code, String message);

        void b();

        void c(h0 ad);

        void d(h0 ad);
    }

    /**
     * Express ad listener: a(code, message) failed, b(ads) loaded.
     */
    public interface f_2 {
        void a(int code, String message);

        void b(List<m0> ads);
    }

    private static boolean isEmpty(b slot) {
        return slot.codeId == null || slot.codeId.isEmpty();
    }

    public void loadFullScreenVideoAd(final b slot, final d_2 listener) {
        MAIN.post(() -> {
            if (isEmpty(slot)) {
                listener.a(ERROR_CODE, ERROR_MSG);
            } else {
                h0 ad = new h0();
                listener.c(ad);
                listener.d(ad);
            }
        });
    }

    public void loadNativeExpressAd(b slot, f_2 listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(b slot, f_2 listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final b slot, final f_2 listener) {
        MAIN.post(() -> {
            if (isEmpty(slot)) {
                listener.a(ERROR_CODE, ERROR_MSG);
            } else {
                List<m0> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new m0(context, slot.expressWidth));
                }
                listener.b(ads);
            }
        });
    }

    /** Calls c(ad) then b(ad); the timeout (ms) is not used. */
    public void loadSplashAd(final b slot, final a listener, int timeout) {
        MAIN.post(() -> {
            if (isEmpty(slot)) {
                listener.d(new c_2(ERROR_CODE, ERROR_MSG));
            } else {
                e_2 ad = new e_2();
                listener.c(ad);
                listener.b(ad);
            }
        });
    }

    /**
     * The placeholder drawn in place of an ad: the word 广告 centred on a light grey background.
     */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFEEEEEE);
        return view;
    }
}
