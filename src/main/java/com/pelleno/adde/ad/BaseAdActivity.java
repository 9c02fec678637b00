/*
 * A base screen that adds ads on top of BaseActivity. It is registered with EventBus from onCreate
 * to onDestroy, and it hands ad work to the shared AdManager after pointing that manager at
 * itself. showAdsIfDue limits the interstitial and banner to one round per adInterval, using
 * static timestamps shared by every subclass. showFullScreenThenOpen calls onAdDismissed when the
 * matching AdCloseEvent arrives, or at once when ads are blocked.
 */
package com.pelleno.adde.ad;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelleno.adde.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {
    /**
     * Class name of the screen waiting for a full-screen video to close. Only the subscriber with
     * that exact class name reacts, and it clears the value; BaseAdFragment writes and reads it
     * too.
     */
    public static String lastActivityName;
    public static boolean showFullVideoOnce = true;
    /**
     * 3600000 ms, which is one hour, shared by every subclass.
     */
    public static long adInterval = 3600000L;
    public static long lastLaunchTime;
    public static long lastShowTime;
    protected boolean adPending = false;
    private Handler handler = new Handler();

    private void loadFullScreenAd() {
        this.showFullScreenAd();
    }

    private void loadBannerAd(ViewGroup group) {
        this.showBannerAd(group);
    }

    private void showFullScreenAd() {
        // Skipped when adStrategy is 0, or when it is 4 on the huawei channel.
        if (AdConfig.adStrategy != 0 && (!AdConfig.isHuawei() || AdConfig.adStrategy != 4)) {
            this.adPending = true;
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this);
            manager.loadInterstitial();
        }

    }

    private void showBannerAd(ViewGroup group) {
        if (!AdConfig.isHuawei() || AdConfig.adStrategy != 5) {
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this);
            manager.loadBanner(group);
        }

    }

    protected void onAdDismissed() {
    }

    // Shows the interstitial and the banner at most once per adInterval.
    protected void showAdsIfDue(ViewGroup bannerTarget) {
        if (!AdConfig.adsBlocked) {
            // lastShowTime starts at 0, so the first call passes; after a show at time t ms, later
            // calls wait until t + 3600000.
            if (System.currentTimeMillis() - lastShowTime >= adInterval) {
                lastShowTime = System.currentTimeMillis();
                this.handler.postDelayed(() -> loadFullScreenAd(), 500L);
                this.handler.postDelayed(() -> loadBannerAd(bannerTarget), 1000L);
            }

        }
    }

    public void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showFullScreenThenOpen() {
        if (AdConfig.adsBlocked) {
            this.onAdDismissed();
        } else {
            lastActivityName = this.getClass().getName();
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this);
            manager.showFullVideoOnLaunch();
        }
    }

    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(lastActivityName)) {
            lastActivityName = null;
            this.onAdDismissed();
        }

    }

    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void adDialogClose(AdDialogCloseEvent event) {
        if (this.adPending) {
            this.adPending = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Drops delayed ad loads that have not run yet, so they do not run against a destroyed
        // screen.
        this.handler.removeCallbacksAndMessages(null);
    }
}
