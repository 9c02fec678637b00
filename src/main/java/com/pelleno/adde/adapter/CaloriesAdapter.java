/*
 * Shows each CaloriesModel as a name and content row from item_calories, hiding the v_item view on
 * the last row.
 */
package com.pelleno.adde.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.CaloriesModel;

import jkxin.dzz.sjfan.R;

/**
 * 热量Adapter
 */
public final class CaloriesAdapter extends BaseQuickAdapter<CaloriesModel, BaseViewHolder> {

    /**
     * Delegates to the layout-id constructor with item_calories.
     */
    public CaloriesAdapter() {
        this(R.layout.item_calories);
    }

    public CaloriesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CaloriesModel caloriesModel) {
        baseViewHolder.setText(R.id.tv_item1, caloriesModel.getName());
        baseViewHolder.setText(R.id.tv_item2, caloriesModel.getContent());
        // v_item is hidden only when getItemPosition(model) equals the last index; with 5 items, that is index
        // 4.
        baseViewHolder.setGone(R.id.v_item, getItemPosition(caloriesModel) == getItemCount() - 1);
    }
}
