/*
 * A single shared AdManager turns the slot ids in AdConfig into SDK ad requests. Full-screen ads
 * are shown on the activity last passed to setActivity, and callers set it just before each load.
 * Banner and native ads are rendered first, and once rendering hands back a view it replaces the
 * container's children. The full-screen video flows report their end by posting AdCloseEvent on
 * EventBus. An interstitial that cannot be requested at all posts AdDialogCloseEvent instead, and
 * BaseAdActivity and BaseAdFragment subscribe to both events.
 */
package com.pelleno.adde.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.b;
import com.bytedance.sdk.openadsdk.h0;
import com.bytedance.sdk.openadsdk.m0;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.y;
import com.pelleno.adde.App;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    /**
     * Created lazily by getInstance. Its activity field is shared by all callers, so pending
     * callbacks use whichever activity was set last.
     */
    private static AdManager instance;
    private Activity activity;
    /**
     * A video preloaded by loadFullVideo(false) and held until showFullVideo shows it; it is
     * cleared when that video closes.
     */
    private h0 fullVideoAd;
    /**
     * Created when the singleton is built; getInstance creates it again if it is null.
     */
    private y adNative = AdSdkHolder.getAdManager().createAdNative(App.getContext());

    private AdManager() {
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * With custom true, it builds a DislikeDialog from the ad's dislike info, or does nothing when
     * there are no filter words; otherwise it registers the SDK's dislike callback. Either way,
     * picking an item empties the container and so removes the ad view. Both callers here pass
     * false.
     */
    private void setDislike(final m0 ad, boolean custom, final ViewGroup container) {
        if (custom) {
            com.bytedance.sdk.openadsdk.g_2 dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dialog = new DislikeDialog(this.activity, dislikeInfo);
            dialog.setListener(new DislikeDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(com.bytedance.sdk.openadsdk.j_2 item) {
                    container.removeAllViews();
                }
            });
            ad.setDislikeDialog(dialog);
        } else {
            ad.setDislikeCallback(this.activity, new u.a() {
                @Override
                public void a(int position, String value, boolean enforce) {
                    container.removeAllViews();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }

    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        if (instance.adNative == null) {
            instance.adNative = AdSdkHolder.getAdManager().createAdNative(App.getContext());
        }

        return instance;
    }

    // Shows the preloaded full-screen video, or loads and shows one if none is ready.
    private void showFullVideo() {
        // When nothing was preloaded, loadFullVideo(true) shows the ad once it loads, or posts
        // AdCloseEvent on failure so the waiting screen still continues.
        if (this.fullVideoAd == null) {
            this.loadFullVideo(true);
        } else {
            this.fullVideoAd.setFullScreenVideoAdInteractionListener(new h0.a() {
                @Override
                public void a() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void b() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void c() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void d() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // On close, the used ad is dropped, subscribers are told through AdCloseEvent,
                    // and another video is preloaded for the next call.
                    AdManager.this.fullVideoAd = null;
                    AdManager.this.postAdCloseEvent();
                    AdManager.this.loadFullVideo(false);
                }

                @Override
                public void e() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            this.fullVideoAd.showFullScreenVideoAd(this.activity);
        }
    }

    /**
     * Requests a full-screen video with the interstitial slot id and shows it as soon as it loads;
     * a load error is only logged and posts no event. When the SDK object is missing, or ads are
     * off or blocked, it posts AdDialogCloseEvent instead.
     */
    public void loadInterstitial() {
        if (this.adNative != null && AdConfig.adsEnabled && !AdConfig.adsBlocked) {
            b.b_2 builder = new b.b_2();
            builder.g(AdConfig.getInterstitialSlotId().trim());
            builder.h(500.0F, 500.0F);
            builder.s(true);
            builder.o(1);
            b adSlot = builder.a();
            this.adNative.loadFullScreenVideoAd(adSlot, new y.d_2() {
                @Override
                public void a(int code, String message) {
                    Log.d("广告TAG", "插屏广告展示失败--，" + code + " : " + message);
                }

                @Override
                public void b() {
                }

                @Override
                public void c(h0 ad) {
                    Log.d("广告TAG", "插屏广告展示成功--");
                    ad.showFullScreenVideoAd(AdManager.this.activity);
                }

                @Override
                public void d(h0 ad) {
                }
            });
        } else {
            this.postAdDialogCloseEvent();
        }

    }

    /**
     * Does nothing when ads are off or blocked or there is no container. Otherwise it clears the
     * container before the request, so a failed load leaves it empty.
     */
    public void loadNativeAd(final ViewGroup container) {
        if (AdConfig.adsEnabled && !AdConfig.adsBlocked && container != null) {
            container.removeAllViews();
            // The first size argument passed to the builder is this screen width; the second is 0.
            float width = ScreenUtils.getScreenWidth(this.activity);
            b.b_2 builder = new b.b_2();
            builder.g(AdConfig.getNativeSlotId().trim());
            builder.b(1);
            builder.h(width, 0.0F);
            b adSlot = builder.a();
            this.adNative.loadNativeExpressAd(adSlot, new y.f_2() {
                @Override
                public void a(int code, String message) {
                    Log.d("广告TAG", "信息流广告展示失败--" + code + ", message = " + message);
                    container.removeAllViews();
                }

                @Override
                public void b(List<m0> ads) {
                    // A null or empty list leaves the already-cleared container empty; only the
                    // first ad in the list is used.
                    if (ads != null && ads.size() != 0) {
                        final m0 ad = ads.get(0);
                        ad.setExpressInteractionListener(new m0.b() {
                            @Override
                            public void b(View view, String msg, int code) {
                            }

                            @Override
                            public void c(View view, int type) {
                            }

                            @Override
                            public void d(View view, float width, float height) {
                                // The container's children are replaced only here, after rendering
                                // succeeds, not when the ad is loaded.
                                Log.d("广告TAG", "信息流广告展示成功--");
                                container.removeAllViews();
                                container.addView(view);
                            }

                            @Override
                            public void e(View view, int type) {
                            }
                        });
                        AdManager.this.setDislike(ad, false, container);
                        ad.render();
                    }
                }
            });
        }

    }

    // Loads a full-screen video; shows it at once when showOnLoad, else keeps it for later.
    public void loadFullVideo(final boolean showOnLoad) {
        b.b_2 builder = new b.b_2();
        builder.g(AdConfig.getFullVideoSlotId().trim());
        b adSlot = builder.a();
        this.adNative.loadFullScreenVideoAd(adSlot, new y.d_2() {
            @Override
            public void a(int code, String message) {
                Log.d("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only a caller waiting to show the ad gets AdCloseEvent on failure; a failed
                // preload is silent and leaves fullVideoAd unchanged.
                if (showOnLoad) {
                    AdManager.this.postAdCloseEvent();
                }

            }

            @Override
            public void b() {
            }

            @Override
            public void c(h0 ad) {
                // A preload only stores the ad; showFullVideo attaches its own listener when the
                // ad is shown later.
                if (!showOnLoad) {
                    AdManager.this.fullVideoAd = ad;
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new h0.a() {
                        @Override
                        public void a() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void b() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void c() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void d() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            // This path never stored the ad, so only the event and a new preload
                            // are needed here, with nothing to clear.
                            AdManager.this.postAdCloseEvent();
                            AdManager.this.loadFullVideo(false);
                        }

                        @Override
                        public void e() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(AdManager.this.activity);
                }
            }

            @Override
            public void d(h0 ad) {
            }
        });
    }

    /**
     * Returns this so a load call can follow on the same line; the activity is kept until it is
     * replaced.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Unlike loadNativeAd, this does not clear the container before the request, and the container
     * may be null, in which case the rendered view is dropped.
     */
    public void loadBanner(final ViewGroup container) {
        if (AdConfig.adsEnabled && !AdConfig.adsBlocked) {
            float width = ScreenUtils.getScreenWidth(this.activity);
            b.b_2 builder = new b.b_2();
            builder.g(AdConfig.getBannerSlotId().trim());
            builder.s(true);
            builder.b(3);
            // The second size argument is 0.15 times the screen width; for example, a width of
            // 1080 gives 162.
            builder.h(width, (float) (width * 0.15));
            b adSlot = builder.a();
            this.adNative.loadBannerExpressAd(adSlot, new y.f_2() {
                @Override
                public void a(int code, String message) {
                    Log.i("广告TAG", "Banner广告展示失败--" + code + ", message = " + message);
                }

                @Override
                public void b(List<m0> ads) {
                    if (ads != null && ads.size() != 0 && ads.get(0) != null) {
                        m0 ad = ads.get(0);
                        ad.setSlideIntervalTime(3000);
                        ad.setExpressInteractionListener(new m0.b() {
                            @Override
                            public void b(View view, String msg, int code) {
                            }

                            @Override
                            public void c(View view, int type) {
                            }

                            @Override
                            public void d(View view, float width, float height) {
                                Log.d("广告TAG", "Banner广告展示成功--");
                                if (container != null) {
                                    container.removeAllViews();
                                    container.addView(view);
                                }

                            }

                            @Override
                            public void e(View view, int type) {
                            }
                        });
                        AdManager.this.setDislike(ad, false, container);
                        ad.render();
                    }
                }
            });
        }

    }

    /**
     * The static BaseAdActivity.showFullVideoOnce flag is cleared before showing, and nothing here
     * sets it back, so this shows a video at most once while the flag stays false. Every other
     * case posts AdCloseEvent at once, so the caller's onAdDismissed still runs.
     */
    public void showFullVideoOnLaunch() {
        if (this.adNative != null && AdConfig.adsEnabled && !AdConfig.adsBlocked && BaseAdActivity.showFullVideoOnce) {
            BaseAdActivity.showFullVideoOnce = false;
            this.showFullVideo();
        } else {
            this.postAdCloseEvent();
        }

    }
}
