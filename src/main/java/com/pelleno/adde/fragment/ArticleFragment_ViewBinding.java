/*
 * Finds ArticleFragment's five views by id in the inflated layout and assigns them to its
 * package-visible fields. Each findRequiredViewAsType call throws if the id is absent or the view
 * has another type, so layout mismatches fail at bind time.
 */
package com.pelleno.adde.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.Banner;

import jkxin.dzz.sjfan.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    public ArticleFragment_ViewBinding(ArticleFragment fragment, View source) {
        fragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        fragment.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        fragment.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        fragment.banner = Utils.findRequiredViewAsType(source,R.id.banner,"field 'banner'", Banner.class);
    }

    /**
     * Nothing is released here, so the fragment's fields keep their view references.
     */
    @Override public void unbind() {

    }
}
