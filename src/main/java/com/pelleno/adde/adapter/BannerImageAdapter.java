/*
 * Binds DataModel items to banner pages. onCreateHolder inflates banner_image_title, and each
 * holder caches its image and title views. onBindView then loads getImg() into the image with
 * Glide and sets getTitle() as the title text.
 */
package com.pelleno.adde.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelleno.adde.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jkxin.dzz.sjfan.R;

public class BannerImageAdapter extends BannerAdapter<DataModel, BannerImageAdapter.BannerViewHolder> {

    public BannerImageAdapter(List<DataModel> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DataModel data, int position, int size) {

        // The Glide request skips the memory cache but stores both source and decoded images on
        // disk through DiskCacheStrategy.ALL, so repeat pages reload from disk rather than memory.
        Glide.with(holder.itemView)
                .load(data.getImg())
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(holder.image);

        holder.title.setText(data.getTitle());

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public so onBindView can reach the cached views without repeated findViewById calls.
         */
        public ImageView image;

        public TextView title;

        public BannerViewHolder(View view) {

            super(view);

            image = view.findViewById(R.id.img);

            title = view.findViewById(R.id.title);

            TextView des = view.findViewById(R.id.des);

        }

    }

}
