/*
 * Lists local search results for a keyword taken from the intent. initData builds the list and
 * then queues a search on the top bar. The search picks a category or title lookup in
 * CaloriesRepository, sets the title, and hands the list to the adapter 500 ms later. Tapping a
 * row opens DbDetailActivity with that item.
 */
package com.pelleno.adde.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.ArticleAdapter;
import com.pelleno.adde.entity.DataModel;
import com.pelleno.adde.data.CaloriesRepository;

import java.util.ArrayList;
import java.util.List;

import jkxin.dzz.sjfan.R;

/**
 * 搜索
 */
public class SearchGameActivity extends BaseAdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private ArticleAdapter adapter;
    /**
     * Replaced as a whole by each search; refreshList passes this reference to the adapter.
     */
    private List<DataModel> results = new ArrayList<>();
    private String keyword;
    private int searchType;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Opens the detail screen with the adapter's item at the tapped position.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        DbDetailActivity.launch(activity, adapter.getItem(position));
    }

    /**
     * 刷新数据列表，更新UI
     */
    private void refreshList() {
        adapter.setNewInstance(results);
    }

    /**
     * 加载搜索结果数据
     */
    private void loadSearchResults() {
        List<DataModel> searchResults;
        // 根据类型加载不同的搜索结果
        if (searchType != 1) {
            // 默认搜索类型，标题设为 "关键词的搜索结果"
            topBar.setTitle(keyword + "的搜索结果");
            searchResults = CaloriesRepository.searchByTitle(keyword);
        } else {
            // 类型1，标题同样设为 "关键词的搜索结果"
            topBar.setTitle(keyword + "的搜索结果");
            searchResults = CaloriesRepository.searchByCategory(keyword);
        }
        results = searchResults;
        // The adapter gets the new list 500 ms after the query, not straight away.
        topBar.postDelayed(this::refreshList, 500);
    }

    /**
     * 调度搜索操作
     */
    private void scheduleSearch() {
        // Posting to topBar's queue runs the search after initData returns, not inside it.
        topBar.post(this::loadSearchResults);
    }


    /**
     * 启动 SearchGameActivity
     *
     * @param context 上下文
     * @param keyword 搜索关键字
     * @param type    搜索类型
     */
    public static void start(Context context, String keyword, int type) {
        Intent intent = new Intent(context, SearchGameActivity.class);
        intent.putExtra("title", keyword);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        rv.setLayoutManager(new LinearLayoutManager(context));
        keyword = getIntent().getStringExtra("title");
        searchType = getIntent().getIntExtra("type", -1);
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // The empty layout shows whenever the search yields an empty list.
        adapter.setEmptyView(R.layout.empty_layout);
        scheduleSearch();
    }
}
