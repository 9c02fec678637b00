/*
 * Subclasses override any of initViews, initView and initData, which run in that order after
 * binding. Through one dialog field, showLoading keeps at most one loading dialog, which is closed
 * when the screen is destroyed.
 */
package com.pelleno.adde.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds its views, then runs the screen's hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected BaseActivity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout and hooks so they can use context, as MainActivity does for
        // its Intent.
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Binding comes after setContentView, since ButterKnife looks views up in the content just
        // set.
        ButterKnife.bind(this);
        initViews();
        initView();
        initData();
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * What Back does; screens that step back through their own history override it.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    public void showLoading(String message) {
        // Closes any dialog still showing first; otherwise the old one would lose its reference
        // and stay on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showTip(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showErrorTip(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, as a dialog left showing leaks the destroyed activity's
        // window.
        hideLoading();
        super.onDestroy();
    }
}
