/*
 * Settings screen with a single toggle for personalised ads. The icon is chosen from
 * AdSdkHolder.isAdNoticeOpen when the screen opens, and each tap sets the opposite state through
 * setPersonalAds.
 */
package com.pelleno.adde.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.AdSdkHolder;
import com.pelleno.adde.ad.BaseAdActivity;

import jkxin.dzz.sjfan.R;

public class SetPersonalizedActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void initData() {

        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        // This check sets the starting icon only; it is not refreshed later unless viewClick runs.
        if (AdSdkHolder.isAdNoticeOpen()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick({R.id.qib_personalized_ad})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.qib_personalized_ad) {
            boolean isOpen;
            // Both the icon and the value passed to setPersonalAds are the inverse of what
            // isAdNoticeOpen reports at tap time.
            if (AdSdkHolder.isAdNoticeOpen()) {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                isOpen = false;
            } else {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                isOpen = true;
            }
            AdSdkHolder.setPersonalAds(isOpen);
        }
    }
}
