/*
 * Shows the about screen. initViews gives the top bar a title in 20dp text and a back button that
 * finishes the activity. It also writes a fixed version label and makes the id text view open
 * IcpActivity. The three bound views must already be set when initViews runs, because it uses each
 * one directly.
 */
package com.pelleno.adde.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import jkxin.dzz.sjfan.R;

/**
 * 描述:关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.id)
    TextView id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // The size is given in pixels converted from 20dp, so the title scales with screen
        // density.
        topBar.setTitle("关于我们").setTextSize(QMUIDisplayHelper.dp2px(activity, 20));
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Prefix and number are joined, so the label reads "V5.1".
        version.setText("V" + "5.1");
        id.setOnClickListener(this::onIcpClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onIcpClick(View view) {
        startActivity(new Intent(context, IcpActivity.class));
    }
}
