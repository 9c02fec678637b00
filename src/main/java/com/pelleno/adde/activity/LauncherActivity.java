/*
 * Decides at startup which remote config to fetch, copies the reply into static AdConfig and
 * BaseAdActivity settings, and then either shows one splash ad or goes straight to MainActivity.
 * initData picks loadAppConfig or loadAdConfig, and both of them end in proceedToSplash.
 * proceedToSplash waits 500 ms and calls initAds. initAds starts analytics and the ad SDK, and the
 * SDK callbacks lead on to loadSplashAd or startMainActivity. The static flags adsBlocked and
 * splashEnabled, written by the config handlers, steer each of these branches, and both fetchers
 * share retryCount.
 */
package com.pelleno.adde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.e_2;
import com.bytedance.sdk.openadsdk.w;
import com.bytedance.sdk.openadsdk.y;
import com.bytedance.sdk.openadsdk.z;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelleno.adde.MainActivity;
import com.pelleno.adde.ad.AdConfig;
import com.pelleno.adde.ad.AdSdkHolder;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.ad.ScreenUtils;
import com.pelleno.adde.base.BaseActivity;
import com.pelleno.adde.entity.AdConfigModel;

import j.f.i.o;
import j.f.i.q;

import java.util.Map;

import jkxin.dzz.sjfan.R;

/**
 * Splash entry screen. It fetches remote ad config, may show one splash ad, and then always hands
 * off to MainActivity on every path except an early return in loadSplashAd.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Filled in by LauncherActivity_ViewBinding; the splash ad view is shown inside it.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Starts at 1, so the k handlers allow at most three requests: 1 becomes 2 and it retries, 2
     * becomes 3 and it retries, then 3 > 2 moves on without config.
     */
    private int retryCount = 1;

    /**
     * The container is emptied before finish so the ad view is detached first; finish also
     * suppresses the exit animation through the override below.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Requests the config stored under the key that AdConfig.getAdMode() returns; the m override
     * applies the reply and the k override retries or moves on.
     */
    private void loadAdConfig() {
        q post = o.n("api/queryConfigByKey");
        post.q("key", AdConfig.getAdMode());
        ((f_2) post.b(AdConfigModel.class).g(h_2.c(this))).a(new f.a.a.g.a<AdConfigModel>() {

            @Override
            public void a() {

            }

            @Override
            public void m(AdConfigModel model) {
                Log.i("广告TAG", "http--" + model.toString());
                // Settings are applied only for code 200 with a non-null obj; otherwise adsBlocked
                // is assigned straight from getCloseAd, which can also set it back to false.
                if (model.getCode() == 200) {
                    Map<String, String> map = model.getObj();
                    if (map != null) {

                        // Blocks ads when status is "0" and the value under the key named by this
                        // build's channel string equals "5.1", ignoring case; in this branch
                        // adsBlocked is only ever raised, so an earlier true stays.
                        if ("0".equals(map.get("status")) && "5.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                            AdConfig.adsBlocked = true;
                        }
                        if (model.getCloseAd() == 1) {
                            AdConfig.adsBlocked = true;
                        }
                        // adStrategy first takes getVacation; an adMode of "1" to "5" then
                        // overrides it, and any other value, null included, leaves the getVacation
                        // number.
                        AdConfig.adStrategy = model.getVacation();
                        String adMode = map.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adStrategy = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adStrategy = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adStrategy = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adStrategy = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adStrategy = 5;
                        }
                        // adDelay is given in minutes
                        String adDelay = map.get("adDelay");
                        // Example: adDelay "3" gives 3 * 60 * 1000 = 180000 ms; a non-numeric
                        // value is logged and adInterval keeps its previous value.
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                BaseAdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zol = map.get("zol");
                        // && binds tighter than ||, so this reads (zol empty and adStrategy != 3)
                        // or not isHuawei(): when isHuawei() is false the splash is always on;
                        // when it is true, a zol of "x" or adStrategy 3 turns it off.
                        if (TextUtils.isEmpty(zol) && AdConfig.adStrategy != 3 || !AdConfig.isHuawei()) {
                            AdConfig.splashEnabled = true;
                        } else {
                            AdConfig.splashEnabled = false;
                        }

                    } else {
                        AdConfig.adsBlocked = model.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adsBlocked = model.getCloseAd() == 1;
                }
                // Reached on every m path, so the launch continues whatever the reply held.
                proceedToSplash();
            }

            @Override
            public void k(Throwable throwable) {
                // Once the retry budget is used up, startup carries on with whatever AdConfig
                // already holds.
                if (retryCount > 2) {
                    proceedToSplash();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }
        });
    }

    /**
     * Called only from initAds on the not-blocked branch, so analytics is initialised only when
     * ads may run.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appId.trim(), getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * The blocked branch skips both analytics and the ad SDK. Otherwise the SDK callback decides:
     * a goes to the splash or to main, and b marks ads blocked and goes to main.
     */
    private void initAds() {
        if (AdConfig.adsBlocked) {
            startMainActivity();
        } else {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdkHolder.loadAdIfPrivacyAccepted(new z.a() {
                @Override
                public void a() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.splashEnabled) {
                        loadSplashAd();
                    } else {
                        // runOnUiThread makes startActivity and finish run on the main thread,
                        // whatever thread the SDK callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        });
                    }
                }

                @Override
                public void b(int code, String message) {
                    Log.i("广告TAG", "初始化失败");
                    // Marking ads blocked here leaves the static flag set for the rest of the
                    // process after a failed init.
                    AdConfig.adsBlocked = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    });
                }
            });
        }
    }

    /**
     * 开屏广告加载
     */
    private void loadSplashAd() {
        if (!AdSdkHolder.isSdkReady()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        //请求广告的屏幕宽高
        int widthPixels = ScreenUtils.getScreenWidth(this);
        int heightPixels = ScreenUtils.getScreenHeight(this);
        final float adWidth = ScreenUtils.getScreenWidthDp(this);
        final float adHeight = ScreenUtils.pxToDp(this, heightPixels);

        com.bytedance.sdk.openadsdk.b.b_2 builder = new com.bytedance.sdk.openadsdk.b.b_2();
        builder.g(AdConfig.getSlotIdForChannel().trim());
        builder.h(adWidth, adHeight);
        builder.k(widthPixels, heightPixels);
        builder.d(w.LOAD);
        com.bytedance.sdk.openadsdk.b adSlot = builder.a();

        //请求广告
        AdSdkHolder.getAdManager().createAdNative(this).loadSplashAd(adSlot, new y.a() {
            // a logs the error code and message and then leaves for MainActivity.
            @Override
            public void a(e_2 csjSplashAd, com.bytedance.sdk.openadsdk.c_2 csjAdError) {
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                startMainActivity();
            }

            @Override
            public void b(e_2 ad) {
                // A null ad returns without showing anything or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new e_2.a() {
                    @Override
                    public void a(e_2 ad) {
                        Log.d("广告TAG", "开屏广告展示成功--");
                    }

                    @Override
                    public void b(e_2 ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    // c runs on close; every closeType leads to MainActivity.
                    @Override
                    public void c(e_2 ad, int closeType) {
                        startMainActivity();
                    }
                });
            }

            @Override
            public void c(e_2 ad) {

            }

            @Override
            public void d(com.bytedance.sdk.openadsdk.c_2 csjAdError) {
                // d logs the failure and then leaves for MainActivity, just as a does.
                Log.d("广告TAG", "开屏广告加载失败--" + csjAdError.getCode()+"--"+csjAdError.getMsg());
                startMainActivity();
            }
        }, 5000);

    }


    /**
     * Fetches config by a fixed key. Besides the settings loadAdConfig applies, it stores adMode
     * and five slot ids, which getAdMode and getSlotIdForChannel later read. It does not do the
     * status/channel check.
     */
    private void loadAppConfig() {
        q post = o.n("api/queryConfigByKey");
        post.q("key", "jkxin.dzz.sjfan");
        ((f_2) post.b(AdConfigModel.class).g(h_2.c(this))).a(new f.a.a.g.a<AdConfigModel>() {

            @Override
            public void a() {

            }

            @Override
            public void m(AdConfigModel model) {
                if (model.getCode() == 200) {
                    Map<String, String> map = model.getObj();
                    if (map != null) {
                        // The "appName" entry becomes adMode, the value that initData and
                        // loadAdConfig later compare and send.
                        AdConfig.setAdMode(map.get("appName"));
                        AdConfig.setHuaweiSlotId(map.get("huawei"));
                        AdConfig.setFullVideoSlotId(map.get("vivo"));
                        AdConfig.setInterstitialSlotId(map.get("xiaomi"));
                        AdConfig.setBannerSlotId(map.get("oppo"));
                        AdConfig.setNativeSlotId(map.get("three"));
                        if (model.getCloseAd() == 1) {
                            AdConfig.adsBlocked = true;
                        }

                        AdConfig.adStrategy = model.getVacation();
                        String adMode = map.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adStrategy = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adStrategy = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adStrategy = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adStrategy = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adStrategy = 5;
                        }

                        String adDelay = map.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                BaseAdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zol = map.get("zol");
                        if (TextUtils.isEmpty(zol) && AdConfig.adStrategy != 3 || !AdConfig.isHuawei()) {
                            AdConfig.splashEnabled = true;
                        } else {
                            AdConfig.splashEnabled = false;
                        }

                    } else {
                        AdConfig.adsBlocked = model.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adsBlocked = model.getCloseAd() == 1;
                }
                proceedToSplash();
            }

            @Override
            public void k(Throwable throwable) {
                // This shares retryCount with loadAdConfig; initData starts only one of the two
                // per launch, so the three-request limit applies to whichever runs.
                if (retryCount > 2) {
                    proceedToSplash();
                } else {
                    retryCount++;
                    loadAppConfig();
                }
            }
        });
    }

    /**
     * An empty slot id forces adsBlocked, so initAds goes straight to MainActivity; initAds itself
     * runs 500 ms later through a Handler.
     */
    private void proceedToSplash() {
        Log.i("广告TAG", "showMain--" + AdConfig.adsBlocked);

        if (TextUtils.isEmpty(AdConfig.getSlotIdForChannel())) {
            AdConfig.adsBlocked = true;
        }
        new Handler().postDelayed(() -> initAds(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT just closes this screen, with no
        // config fetch or ads.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the static ad timers and the once-only full-video flag at each fresh launch.
        BaseAdActivity.lastLaunchTime = 0;
        BaseAdActivity.lastShowTime = 0;
        BaseAdActivity.showFullVideoOnce = true;

        // If adMode is "1" or no slot id is known yet, loadAppConfig is used because it sets both;
        // otherwise config is fetched under the adMode key.
        if ("1".equals(AdConfig.getAdMode().trim()) || TextUtils.isEmpty(AdConfig.getSlotIdForChannel().trim())) {
            loadAppConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            loadAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition on every path that finishes
        // this activity.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No-title and fullscreen are set before super.onCreate, since window features must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();        //页面埋点对应补充锚点
        // Pause and resume are forwarded to the analytics agent so it can time this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
