/*
 * Looks up the required rv and topBar views in the bound view by id and casts them to RecyclerView
 * and QMUITopBarLayout for the activity's fields.
 */
package com.pelleno.adde.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class SearchGameActivity_ViewBinding implements Unbinder {
    public SearchGameActivity_ViewBinding(SearchGameActivity activity, View view) {
        activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    /**
     * Does nothing, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
