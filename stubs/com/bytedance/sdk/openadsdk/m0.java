// Stand-in for the bytedance ad SDK (not served): an express (native or banner) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Express ad. render() builds a placeholder view of fixed height and hands it to the listener's
 * d(view, width, height). The placeholder's 关闭 control hands a(0, "关闭", false) to the dislike
 * callback; dislike dialogs are accepted but never used.
 */
public class m0 {
    /** Height of the placeholder, in dp. */
    static final int HEIGHT_DP = 60;

    private final Context context;
    private final float width;
    private b listener;
    private u.a dislikeCallback;

    m0(Context context, float width) {
        this.context = context;
        this.width = width;
    }

    /**
     * Express listener: b(view, msg, code) render failed, c(view, type) clicked, d(view, width,
     * height) rendered, e(view, type) shown.
     */
    public interface b {
        void b(View view, String msg, int code);

        void c(View view, int type);

        void d(View view, float width, float height);

        void e(View view, int type);
    }

    /** Dislike reasons: always an empty list. */
    public g_2 getDislikeInfo() {
        return new g_2(new ArrayList<>());
    }

    public void setDislikeDialog(e0 dialog) {
    }

    public void setDislikeCallback(Activity activity, u.a callback) {
        this.dislikeCallback = callback;
    }

    public void setExpressInteractionListener(b listener) {
        this.listener = listener;
    }

    /** Rotation interval (ms) for banners; a single placeholder does not rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        int heightPx = Math.round(HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context);
        view.addView(y.placeholder(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView close = y.placeholder(context);
        close.setText("关闭");
        close.setBackgroundColor(0xFFCCCCCC);
        close.setPadding(heightPx / 4, 0, heightPx / 4, 0);
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.a(0, "关闭", false);
            }
        });
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        if (listener != null) {
            listener.d(view, width, HEIGHT_DP);
        }
    }
}
