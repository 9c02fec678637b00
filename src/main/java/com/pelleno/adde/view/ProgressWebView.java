package com.pelleno.adde.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that shows its page's load progress in a thin bar along its top edge; the bar hides
 * when the page has loaded.
 */
public class ProgressWebView extends WebView {
    private final ProgressView progressBar;

    @SuppressWarnings("deprecation")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressView(context);
        progressBar.setVisibility(GONE);
        int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(null);
    }

    /**
     * Wraps {@code client} so the bar keeps following the progress; only onProgressChanged is
     * passed on to it.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }
        });
    }
}
