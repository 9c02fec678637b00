/*
 * Binds SetFragment's top bar, feed container and personalized-ad icon by id, and attaches a
 * debounced click listener to five buttons that all call viewClick. viewClick then switches on the
 * clicked view's id. Only qib_personalized_ad also fills a field; the other four ids are looked up
 * just to attach the listener, and any missing id throws during binding.
 */
package com.pelleno.adde.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class SetFragment_ViewBinding implements Unbinder {

    public SetFragment_ViewBinding(final SetFragment t, View v) {
        t.topBar= Utils.findRequiredViewAsType( v, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        t.flFeed = Utils.findRequiredViewAsType(v, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // The local view is reused for each button. Every listener passes the clicked view on, so
        // viewClick can tell which one fired.
        View view = Utils.findRequiredView(v, R.id.qib_personalized_ad,"field 'qibPersonalizedAd' and method 'viewClick'");
        t.qibPersonalizedAd= Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.viewClick(v);
            }
        });
        view = Utils.findRequiredView(v, R.id.qib_advice, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.viewClick(v);
            }
        });
        view = Utils.findRequiredView(v, R.id.qib_private, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.viewClick(v);
            }
        });
        view = Utils.findRequiredView(v, R.id.qib_user, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.viewClick(v);
            }
        });
        view = Utils.findRequiredView(v, R.id.qib_about, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.viewClick(v);
            }
        });
    }

    /**
     * No listeners or fields are cleared here.
     */
    @Override public void unbind() {

    }
}
