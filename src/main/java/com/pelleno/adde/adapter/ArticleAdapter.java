/*
 * Binds each DataModel to a cell: Glide loads its image address into img and its title fills
 * title; NewsAdapter reuses this binding with another layout.
 */
package com.pelleno.adde.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.DataModel;

import jkxin.dzz.sjfan.R;

/**
 * Articles as grid cells, image above title (ArticleFragment, SearchGameActivity).
 */
public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ArticleAdapter() {
        this(R.layout.item_article);
    }

    /**
     * Any layout passed here needs views img and title, as convert looks both up.
     */
    protected ArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        ImageView image = holder.getView(R.id.img);
        Glide.with(image).load(item.getImg()).into(image);
        holder.setText(R.id.title, item.getTitle());
    }
}
