package com.pelleno.adde.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.DataModel;

import jkxin.dzz.sjfan.R;

/**
 * The home tab's daily articles as list rows, image left and title right (NewsFragment).
 */
public class NewsAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public NewsAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        ImageView image = holder.getView(R.id.img);
        Glide.with(image).load(item.getImg()).into(image);
        holder.setText(R.id.title, item.getTitle());
    }
}
