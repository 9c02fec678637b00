package com.pelleno.adde.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
        // Binds both fields by view id. They are package-private so this class can assign them.
        activity.webView = c_2.c(view, R.id.webView, "field 'webView'", WebView.class);
        activity.topBar = c_2.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }
}
