/*
 * Binds DbDetailActivity's three annotated fields to views in source by id. findRequiredViewAsType
 * throws if a view is missing or has another type, and the quoted field description goes into that
 * error, so the layout must keep these ids and types.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.view.ProgressWebView;

import jkxin.dzz.sjfan.R;

public class DbDetailActivity_ViewBinding implements Unbinder {
    public DbDetailActivity_ViewBinding(DbDetailActivity target, View source) {
        Object view;
        view = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.topBar = (QMUITopBarLayout) view;
        view = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.webView = (ProgressWebView) view;
        view = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
        target.bannerView = (ViewGroup) view;
    }

    @Override
    public void unbind() {
    }
}
