/*
 * Holds ad settings in static fields shared by the whole process. AdManager reads the slot ids
 * when it builds requests, and it and the base screens check adsEnabled and adsBlocked before
 * loading. The base screens compare adStrategy against 0, 4 and 5. isHuawei reads the channel
 * string through App.getContext(), so App must already hold a context.
 */
package com.pelleno.adde.ad;

import android.text.TextUtils;

import com.pelleno.adde.App;

import jkxin.dzz.sjfan.R;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";
    private static String adMode = "1";
    private static String huaweiSlotId = "";
    private static String fullVideoSlotId = "";
    private static String interstitialSlotId = "";
    private static String bannerSlotId = "";
    private static String nativeSlotId = "";
    /**
     * No setter exists for this field, so it keeps its initial value unless code in this class
     * assigns it.
     */
    private static String fallbackSlotId = "";
    public static boolean adsEnabled = true;
    public static boolean adsBlocked;
    public static boolean splashEnabled = true;
    /**
     * BaseAdActivity and BaseAdFragment skip full-screen and native ads when this is 0, or 4 on
     * the huawei channel; banners are skipped when it is 5 on that channel.
     */
    public static int adStrategy = 1;

    public static String getAdMode() {
        return adMode;
    }

    public static String getBannerSlotId() {
        return bannerSlotId;
    }

    public static String getInterstitialSlotId() {
        return interstitialSlotId;
    }

    public static String getNativeSlotId() {
        return nativeSlotId;
    }

    /**
     * The huawei channel gets huaweiSlotId. Other channels get fallbackSlotId when it is
     * non-empty, and huaweiSlotId otherwise.
     */
    public static String getSlotIdForChannel() {
        if (isHuawei()) {
            return huaweiSlotId;
        } else {
            return !TextUtils.isEmpty(fallbackSlotId) ? fallbackSlotId : huaweiSlotId;
        }
    }

    public static String getFullVideoSlotId() {
        return fullVideoSlotId;
    }

    public static boolean isHuawei() {
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }

    public static void setAdMode(String mode) {
        adMode = mode;
    }

    public static void setBannerSlotId(String id) {
        bannerSlotId = id;
    }

    public static void setInterstitialSlotId(String id) {
        interstitialSlotId = id;
    }

    public static void setNativeSlotId(String id) {
        nativeSlotId = id;
    }

    public static void setHuaweiSlotId(String id) {
        huaweiSlotId = id;
    }

    public static void setFullVideoSlotId(String id) {
        fullVideoSlotId = id;
    }
}
