package com.pelleno.adde;

import android.content.Intent;
import android.widget.FrameLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelleno.adde.activity.ConversionActivity;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.TabPagerAdapter;
import com.pelleno.adde.base.BaseFragment;
import com.pelleno.adde.fragment.ArticleFragment;
import com.pelleno.adde.fragment.NewsFragment;
import com.pelleno.adde.fragment.NoteFragment;
import com.pelleno.adde.fragment.SetFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import jkxin.dzz.sjfan.R;

/**
 * Main screen: the four tabs in a pager, a banner ad container and the unit conversion entry.
 */
public class MainActivity extends BaseAdActivity {
    private FrameLayout bannerContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        bannerContainer = findViewById(R.id.fl_banner);
        // Fragments and titles share their index, as in CaloriesActivity.
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(
                new NewsFragment(), new ArticleFragment(), new NoteFragment(), new SetFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("首页", "文章", "记录", "设置"));
        QMUIViewPager pager = findViewById(R.id.qvp_main);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((SlidingTabLayout) findViewById(R.id.tab_main)).setViewPager(pager);
        findViewById(R.id.qtv_conversion).setOnClickListener(
                v -> startActivity(new Intent(context, ConversionActivity.class)));
    }

    /**
     * The full-screen and banner ads come at most once per interval; showAdsIfDue keeps the time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showAdsIfDue(bannerContainer);
    }
}
