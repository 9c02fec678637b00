package com.pelleno.adde.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    public SetPersonalizedActivity_ViewBinding(final SetPersonalizedActivity activity, View view) {
        activity.topBar = c_2.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The same view is used for the field and for the click listener. The listener routes
        // clicks to viewClick, which dispatches on view id.
        View personalizedAdView = c_2.b(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        activity.qibPersonalizedAd = c_2.a(personalizedAdView, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // activity is final because this anonymous listener captures it.
        personalizedAdView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                activity.viewClick(clickedView);
            }
        });
    }
}
