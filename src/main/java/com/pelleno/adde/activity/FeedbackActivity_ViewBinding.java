package com.pelleno.adde.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

/**
 * Fills the three bound views of FeedbackActivity and routes btnSubmit clicks to onViewClick. Ids,
 * types and the method name must match its annotations.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        Object view;
        view = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.topBar = (QMUITopBarLayout) view;
        view = c_2.c(source, R.id.edit_des, "field 'editDes'", EditText.class);
        target.editDes = (EditText) view;
        view = c_2.c(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editPhone = (EditText) view;
        // Only btnSubmit is routed here, matching the single id in @OnClick.
        c_2.b(source, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener((b) (new b() {
            @Override
            public void a(View v) {
                target.onViewClick(v);
            }
        }));
    }
}
