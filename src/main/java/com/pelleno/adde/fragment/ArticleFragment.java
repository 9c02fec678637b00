/*
 * Shows a carousel of the first five CaloriesRepository records, a two-column grid of records 5 to
 * 54, and a keyword search box. Tapping a slide, tapping a grid item or submitting a non-empty
 * keyword only records the destination in selectedModel or pendingAction and then calls
 * showFullScreenThenOpen. The launch itself happens in openPendingTarget, which onAdDismissed
 * posts to the feed container, so the target opens after the full-screen ad is dismissed. Grid
 * data is read on a worker thread and handed back to the UI thread for the adapter.
 */
package com.pelleno.adde.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.common.ui.util.DensityUtils;
import base.common.ui.util.KeyboardUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.pelleno.adde.activity.DbDetailActivity;
import com.pelleno.adde.activity.SearchGameActivity;
import com.pelleno.adde.ad.BaseAdFragment;
import com.pelleno.adde.adapter.ArticleAdapter;
import com.pelleno.adde.adapter.BannerImageAdapter;
import com.pelleno.adde.decoration.GridSpacingDecoration;
import com.pelleno.adde.entity.DataModel;
import com.pelleno.adde.data.CaloriesRepository;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import jkxin.dzz.sjfan.R;

public class ArticleFragment extends BaseAdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.banner)
    Banner banner;

    private ArticleAdapter adapter;

    private List<DataModel> dataList;

    private String keyword;

    /**
     * These fields hold the destination chosen before the ad is shown. A non-null selectedModel
     * takes priority over pendingAction, and -1 means no action is pending.
     */
    private DataModel selectedModel;
    private int pendingAction = -1;

    /**
     * Opens the detail page for a stored record. Otherwise it dispatches on pendingAction, where 5
     * starts SearchGameActivity with the last keyword and a fixed 100. Both fields are reset at
     * the end, so a later dismissal with nothing chosen opens nothing.
     */
    private void openPendingTarget() {
        if (selectedModel != null) {
            DbDetailActivity.launch(context, selectedModel);
        } else if (pendingAction != -1) {
            switch (pendingAction) {
                case 5:
                    SearchGameActivity.start(context, keyword,100);
                    break;
                default:
                    break;
            }
        }
        pendingAction = -1;
        selectedModel = null;
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedModel = adapter.getItem(position);
        showFullScreenThenOpen();
    }

    private void refreshAdapter() {
        adapter.setNewInstance(dataList);
    }

    /**
     * Handles the search button; the Enter-key listener in initView repeats these steps. Empty
     * text shows a toast and sets no action. TextUtils.isEmpty only checks for null or length 0,
     * so whitespace-only text still counts as a keyword.
     */
    private void performSearch(View view) {
        keyword = search.getText().toString();
        KeyboardUtils.hideKeyboard(search);
        if (TextUtils.isEmpty(keyword)) {
            showToast("未输入关键词");
        } else {
            pendingAction = 5;
            showFullScreenThenOpen();
        }
    }

    /**
     * Runs loadData off the main thread. loadData sends refreshAdapter back through runOnUiThread
     * because the adapter may only be changed on the UI thread.
     */
    private void loadDataAsync() {
        new Thread(() -> loadData()).start();
    }

    private void loadData() {
        // subList(5, 55) takes 50 records that follow the five used by the banner. getAllData must
        // return at least 55 items, or subList throws IndexOutOfBoundsException.
        dataList = CaloriesRepository.getAllData()
                .subList(5, 55);
        activity.runOnUiThread(this::refreshAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void onAdDismissed() {
        // Posting to flFeed defers the launch to a later main-loop pass instead of running it
        // inside the dismissal callback.
        flFeed.post(this::openPendingTarget);
    }

    @Override
    protected void initView() {
        bindAdContainer(flFeed);
        qibSearch.setOnClickListener(this::performSearch);
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a search, so one key press fires once.
                // Returning false lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = search.getText().toString();
                    KeyboardUtils.hideKeyboard(search);
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("未输入关键词");
                    } else {
                        pendingAction = 5;
                        showFullScreenThenOpen();
                    }
                }
                return false;
            }
        });

        // 构建数据源
        List<DataModel> list = CaloriesRepository.getAllData()
                .subList(0, 5);


        // 配置适配器
        BannerImageAdapter bannerAdapter = new BannerImageAdapter(list);
        banner.setAdapter(bannerAdapter);

        banner.setLoopTime(4000);   // 自动轮播间隔
        banner.setBannerGalleryEffect(0, 12);



        // 点击监听（开启全屏广告后再处理）
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object object, int position) {
                // 记录点击的模型，等广告关闭后再打开详情页
                selectedModel = (DataModel) object;
                showFullScreenThenOpen();
            }
        });
        rv.setLayoutManager(new GridLayoutManager(context,2));
        // The span count of 2 matches the GridLayoutManager above, which the column math depends
        // on. The top gap comes before the horizontal gap, so rows are 10dp apart and columns 5dp
        // apart.
        rv.addItemDecoration(new GridSpacingDecoration(2,DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5)));
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // This runs last because refreshAdapter writes into the adapter created just above.
        loadDataAsync();
    }

}
