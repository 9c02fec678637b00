/*
 * Looks up the required splash_container view in the bound view, casts it to FrameLayout and
 * stores it in the activity.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jkxin.dzz.sjfan.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity activity, View view) {
        activity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    /**
     * Does nothing, so the activity keeps its view reference after unbind.
     */
    @Override
    public void unbind() {
    }
}
