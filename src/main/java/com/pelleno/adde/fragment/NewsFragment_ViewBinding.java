/*
 * Assigns NewsFragment's fields from views found by id and routes clicks on qib_target and
 * qib_start to NewsFragment.onClick. Clicks pass through DebouncingOnClickListener, which ignores
 * a click arriving right after another, so a double tap does not start two ad flows. Views with no
 * click method are found with findRequiredViewAsType, which throws if the id is absent or the type
 * differs.
 */
package com.pelleno.adde.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jkxin.dzz.sjfan.R;

public class NewsFragment_ViewBinding implements Unbinder {
    public NewsFragment_ViewBinding(final NewsFragment fragment, View source) {
        fragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // findRequiredView and castView are split so the same View can both fill the field and
        // receive the listener.
        View view = Utils.findRequiredView(source, R.id.qib_target, "field 'qibTarget' and method 'onClick'");
        fragment.qibTarget = Utils.castView(view, R.id.qib_target, "field 'qibTarget'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onClick reads its id to tell the two buttons apart.
                fragment.onClick(p0);
            }
        });
        fragment.tvNowSteps = Utils.findRequiredViewAsType(source, R.id.tv_now_steps, "field 'tvNowSteps'", TextView.class);
        fragment.tvPoorSteps = Utils.findRequiredViewAsType(source, R.id.tv_poor_steps, "field 'tvPoorSteps'", TextView.class);
        fragment.tvTotalSteps = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tvTotalSteps'", TextView.class);
        fragment.tvStepsPercent = Utils.findRequiredViewAsType(source, R.id.tv_steps_percent, "field 'tvStepsPercent'", TextView.class);
        fragment.tvTodayKm = Utils.findRequiredViewAsType(source, R.id.tv_today_km, "field 'tvTodayKm'", TextView.class);
        fragment.tvNowKm = Utils.findRequiredViewAsType(source, R.id.tv_now_km, "field 'tvNowKm'", TextView.class);
        fragment.tvNowKal = Utils.findRequiredViewAsType(source, R.id.tv_now_kal, "field 'tvNowKal'", TextView.class);
        fragment.tvShowStep = Utils.findRequiredViewAsType(source, R.id.tv_show_step, "field 'tvShowStep'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.qib_start, "field 'qibStart' and method 'onClick'");
        fragment.qibStart = Utils.castView(view2, R.id.qib_start, "field 'qibStart'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }

    /**
     * Nothing is cleared here; the listeners stay attached and the fields keep their views.
     */
    @Override public void unbind() {

    }
}
