package com.pelleno.adde.adapter;

import com.chad.library.a.a.b;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.CaloriesModel;

import jkxin.dzz.sjfan.R;

/**
 * 热量Adapter
 */
public final class CaloriesAdapter extends b<CaloriesModel, BaseViewHolder> {

    public CaloriesAdapter(int layoutResId) {
        super(layoutResId, null, 2, null);
    }

    // Falls back to the default item layout when bit 0 of the mask is set
    public CaloriesAdapter(int layoutResId, int mask, g.c0.d.g_2 marker) {
        this((mask & 1) != 0 ? R.layout.item_calories : layoutResId);
    }

    @Override
    protected void k(BaseViewHolder baseViewHolder, CaloriesModel caloriesModel) {
        baseViewHolder.setText(R.id.tv_item1, caloriesModel.getName());
        baseViewHolder.setText(R.id.tv_item2, caloriesModel.getContent());
        // v_item is hidden only when C(model) equals the last index; with 5 items, that is index
        // 4.
        baseViewHolder.setGone(R.id.v_item, C(caloriesModel) == getItemCount() - 1);
    }
}
