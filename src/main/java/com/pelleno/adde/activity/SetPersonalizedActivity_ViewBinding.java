/*
 * Binds the top bar and the toggle image, and routes clicks on the image to viewClick.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    public SetPersonalizedActivity_ViewBinding(final SetPersonalizedActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The view is looked up once and used both for the cast field and for the click listener.
        View personalizedAdView = Utils.findRequiredView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        activity.qibPersonalizedAd = Utils.castView(personalizedAdView, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // DebouncingOnClickListener drops clicks that come right after one it has handled, so a
        // fast double tap reaches viewClick once and flips the setting only once.
        personalizedAdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.viewClick(clickedView);
            }
        });
    }

    /**
     * Does nothing: the listener and the field references stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
