/*
 * Gates the ad SDK behind stored user choices. loadAdIfPrivacyAccepted reads the "first" flag from
 * "LuckyPrivacy" preferences and either fails the listener with code -1 or continues to
 * initAndLoad. initAndLoad calls z.c once with the buildInitConfig result, then fetchAd either
 * reports success at once or forwards z.f's callbacks. The personal-ads choice is kept under
 * "isOpen" in "ADNotice" preferences, defaulting to true. That choice goes into the config at init
 * and is rewritten and passed to z.i by setPersonalAds.
 */
package com.pelleno.adde.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.s;
import com.bytedance.sdk.openadsdk.x;
import com.bytedance.sdk.openadsdk.z;
import com.pelleno.adde.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHolder {

    /**
     * Assigned only in initAndLoad and never reset, so z.c runs at most once per process.
     */
    private static boolean sdkInitialized = false;

    /**
     * The ad mode is trimmed before use, so surrounding whitespace from AdConfig is dropped; the
     * personal-ads JSON reflects the preference as it stood at the first init only.
     */
    private static s buildInitConfig() {
        s.b builder = new s.b();
        builder.b(AdConfig.getAdMode().trim());
        builder.f();
        builder.d(buildPersonalAdsJson(isAdNoticeOpen()));
        builder.a(true);
        builder.e(false);
        builder.g(false);
        return builder.c();
    }

    private static void initAndLoad(final z.a listener) {

        if (!sdkInitialized) {
            // 初始化SDK
            z.c(App.getContext(), buildInitConfig());
            sdkInitialized = true;
        }
        // Runs on every call, including the first, right after the one-time z.c.
        fetchAd(listener);
    }

    private static void fetchAd(final z.a listener) {
        // When already ready, the listener's a() fires synchronously and z.f is not called at all.
        if (isSdkReady()) {
            if (listener != null) {
                listener.a();
            }
            return;
        }
        z.f(new z.a() {
            @Override
            public void a() {
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public void b(int code, String message) {
                if (listener != null) {
                    listener.b(code, message);
                }
            }
        });
    }

    /**
     * Returns z.a() directly, without checking isSdkReady.
     */
    public static x getAdManager() {
        return z.a();
    }

    /**
     * Builds a one-element array; enabled=true gives [{"name":"personal_ads_type","value":"1"}],
     * false gives value "0", and an exception yields the empty string.
     */
    private static String buildPersonalAdsJson(boolean enabled) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", enabled ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAdNoticeOpen() {
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    /**
     * A missing "first" key counts as first use, so until something stores false, every call fails
     * with code -1 and the SDK is never touched.
     */
    public static void loadAdIfPrivacyAccepted(z.a listener) {
        boolean firstUse = App.getContext()
                .getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .getBoolean("first", true);
        if (firstUse) {
            if (listener != null) {
                listener.b(-1, "用户未同意隐私政策");
            }
            return;
        }
        initAndLoad(listener);
    }

    public static boolean isSdkReady() {
        // Short-circuit evaluation means z.e() is not called before this class has run z.c.
        return sdkInitialized && z.e();
    }

    /**
     * apply() writes the preference asynchronously; the builder passed to z.i carries only the
     * personal-ads JSON, not the full init config.
     */
    public static void setPersonalAds(boolean enabled) {
        App.getContext()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", enabled)
                .apply();

        s.b builder = new s.b();
        builder.d(buildPersonalAdsJson(enabled));
        z.i(builder.c());
    }
}
