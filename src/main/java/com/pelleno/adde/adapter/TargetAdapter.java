/*
 * Fills item_target rows from a TargetModel, prefixing most fields with Chinese labels for theme,
 * place, lunar date, target steps, duration and current steps; getTimeToday and getContent are
 * shown without a label.
 */
package com.pelleno.adde.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.TargetModel;

import jkxin.dzz.sjfan.R;

/**
 * 目标Adapter
 */
public class TargetAdapter extends BaseQuickAdapter<TargetModel, BaseViewHolder> {

    public TargetAdapter() {
        super(R.layout.item_target);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TargetModel targetModel) {
        // String concatenation turns a null field into the literal text, e.g. "运动地点：null", instead
        // of leaving the view empty.
        baseViewHolder.setText(R.id.title, "运动主题：" + targetModel.getTitle());
        baseViewHolder.setText(R.id.place, "运动地点：" + targetModel.getPlace());
        baseViewHolder.setText(R.id.dateLunar, "农历 " + targetModel.getDateLunar());
        baseViewHolder.setText(R.id.today, targetModel.getTimeToday());
        baseViewHolder.setText(R.id.man, "目标步数：" + targetModel.getStep());
        baseViewHolder.setText(R.id.time, "运动时长：" + targetModel.getTime());
        baseViewHolder.setText(R.id.now, "当前步数：" + targetModel.getNow());
        baseViewHolder.setText(R.id.content, targetModel.getContent());
    }

}
