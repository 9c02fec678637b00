/*
 * Shows the page whose address is in the icp_url string resource, inside a ProgressWebView.
 * initView sets up the top bar, takes the WebView's settings and configures them before loadUrl,
 * so the first request already uses them. The top bar back button goes through doOnBackPressed,
 * which steps back through the WebView's history and closes the activity only when there is
 * nothing left to go back to.
 */
package com.pelleno.adde.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.App;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.view.ProgressWebView;

import jkxin.dzz.sjfan.R;

public class IcpActivity extends BaseAdActivity{

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    private WebSettings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // This call exists from API 21 onward; it makes the WebView draw the whole document
        // instead of only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);
        // The settings field must be set before configureSettings runs, because that method reads
        // it.
        settings = webView.getSettings();
        configureSettings();
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(App.getContext().getString(R.string.icp_url));
    }

    private void configureSettings() {
        settings.setDefaultTextEncodingName("UTF-8");
        // Replaces the entire user agent with this literal string.
        settings.setUserAgentString("User-Agent:Android");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
    }

    @Override
    protected void doOnBackPressed() {
        // The null check covers a call made before the binding has set the field.
        if (webView != null && webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    private void onBackClicked(View v){
        doOnBackPressed();
    }
}
