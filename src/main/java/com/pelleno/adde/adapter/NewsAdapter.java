package com.pelleno.adde.adapter;

import jkxin.dzz.sjfan.R;

/**
 * The home tab's daily articles as list rows, image left and title right (NewsFragment).
 */
public class NewsAdapter extends ArticleAdapter {

    public NewsAdapter() {
        super(R.layout.item_news);
    }
}
