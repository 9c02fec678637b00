package com.pelleno.adde.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.base.BaseActivity;

import e.h.a.o.e_2;

import jkxin.dzz.sjfan.R;

/**
 * 描述:关于我们
 */
public class AboutActivity extends BaseActivity {
    /**
     * These fields are filled by AboutActivity_ViewBinding, so they must stay non-private and keep
     * these names.
     */
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    TextView version;
    @BindView
    TextView id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        topBar.u("关于我们").setTextSize(e_2.a(activity, 20));
        topBar.h().setOnClickListener(this::onBackClick);
        // The version label is fixed text here and is not read from the installed package.
        version.setText("V" + "5.1");
        id.setOnClickListener(this::onIcpClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Tapping the id line opens IcpActivity as a new screen on top of this one.
     */
    private void onIcpClick(View view) {
        startActivity(new Intent(context, IcpActivity.class));
    }
}
