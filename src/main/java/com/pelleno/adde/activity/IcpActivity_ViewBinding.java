/*
 * Fills IcpActivity's topBar and webView from source by id. findRequiredViewAsType throws if
 * either view is missing or has another type, so the layout must keep both ids.
 */
package com.pelleno.adde.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.view.ProgressWebView;

import jkxin.dzz.sjfan.R;

public class IcpActivity_ViewBinding implements Unbinder {
    public IcpActivity_ViewBinding(final IcpActivity target, View source) {
        Object view;
        view = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.topBar = (QMUITopBarLayout) view;
        view = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.webView = (ProgressWebView) view;
    }

    @Override
    public void unbind() {
    }
}
