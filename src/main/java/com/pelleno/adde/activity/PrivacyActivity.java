/*
 * Shows either the privacy policy or the user agreement in a WebView. The choice comes from the
 * "type" extra that start puts on the intent. Each loader asks the server for a page path, loads
 * that path under a fixed remote host when the reply has code 200, and falls back to a bundled
 * asset page otherwise or on failure. After each page finishes, the WebViewClient injects the
 * company name and app name through page script functions. The asset-name list is cached in a
 * static field shared by every instance.
 */
package com.pelleno.adde.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.pelleno.adde.App;
import com.pelleno.adde.base.BaseActivity;
import com.pelleno.adde.entity.ChannelIdConfig;
import com.pelleno.adde.entity.PolicyInfoModel;

import j.f.i.o;
import j.f.i.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkxin.dzz.sjfan.R;

public class PrivacyActivity extends BaseActivity {

    /**
     * Static, so the asset listing is read once per process and reused by later instances.
     */
    private static List<String> cachedAssetList; // 缓存变量

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * 获取assets目录下的文件列表
     */
    private List<String> getAssetList() {
        // A failed listing is cached as an empty list too, so it is not retried and hasAsset then
        // always returns false.
        if (cachedAssetList == null) {
            try {
                String[] list = getAssets().list("");
                cachedAssetList = Arrays.asList(list != null ? list : new String[0]); // 避免null
            } catch (IOException e) {
                e.printStackTrace();
                cachedAssetList = new ArrayList<>(); // 避免null，初始化为空列表
            }
        }
        return cachedAssetList;
    }

    /**
     * 加载隐私政策
     */
    private void loadPrivacyPolicy() {
        // The loading indicator is hidden in a, m and k alike, so any of them clears it.
        showLoading("加载中...");
        q post = o.n("api/getPolicyInfo");
        post.q("umengid", "jkxin.dzz.sjfan");
        post.q("channelId", ChannelIdConfig.getValue());
        ((f_2) post.b(PolicyInfoModel.class).g(h_2.c(this))).a(new f.a.a.g.a<PolicyInfoModel>() {

            @Override
            public void a() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void m(PolicyInfoModel model) {
                System.out.println("onNext: " + model);
                hideLoading();
                if (model.getCode() == 200) {
                    // The page path from the reply is appended to a fixed host prefix; only code
                    // 200 takes this branch.
                    webView.loadUrl("https://policy-host.example/m/" + model.getObj().getPageUrl());
                } else {
                    webView.loadUrl(getPolicyUrl()); // 使用辅助方法
                }
            }

            @Override
            public void k(Throwable throwable) {
                hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                webView.loadUrl(getPolicyUrl()); // 使用辅助方法
            }
        });
    }

    /**
     * 根据渠道返回隐私政策URL
     */
    private String getPolicyUrl() {
        // Returns the channel-specific policy asset only when the channel string matches this
        // value and that file exists in assets; otherwise it returns the generic policy page.
        return "oppo".equals(App.getContext().getString(R.string.channel)) && hasAsset("privacy_policy_oppo.html")
                ? "file:///android_asset/privacy_policy_oppo.html"
                : "file:///android_asset/privacy_policy.html";
    }

    /**
     * 加载用户协议
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        q post = o.n("api/getPolicyInfo");
        // Differs from the policy request only in this identifier; its fallback is always the
        // single bundled agreement page.
        post.q("umengid", "jkxin.dzz.sjfan.UserRule");
        post.q("channelId", ChannelIdConfig.getValue());
        ((f_2) post.b(PolicyInfoModel.class).g(h_2.c(this))).a(new f.a.a.g.a<PolicyInfoModel>() {

            @Override
            public void a() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void m(PolicyInfoModel model) {
                System.out.println("onNext: " + model);
                hideLoading();
                if (model.getCode() == 200) {
                    webView.loadUrl("https://policy-host.example/m/" + model.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void k(Throwable throwable) {
                hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    /**
     * 检查assets是否存在指定文件
     */
    private boolean hasAsset(String fileName) {
        return getAssetList().contains(fileName);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * type 0 opens the privacy policy and any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run the
        // page's functions.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, remote or asset, calling the page's setCompany
                // and textModify with the resource strings wrapped in single quotes; the results
                // are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }
}
