/*
 * Shows one DataModel as an HTML article. launch puts the model into the Intent under "model", and
 * initView reads it back, sets the title and hands the content to loadContent. loadContent shows a
 * loading indicator, then strips images, ad-like elements and link targets with Jsoup on a new
 * thread. It posts showContent or showError back through topBar so the views are touched on the UI
 * thread, and both hide the indicator.
 */
package com.pelleno.adde.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.entity.DataModel;
import com.pelleno.adde.view.ProgressWebView;

import jkxin.dzz.sjfan.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DbDetailActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // This needs the "model" extra that launch sets; without it model is null and getTitle
        // throws.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.getTitle());
        loadContent(model.getContent());
    }

    private void loadContent(String content) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    // Strip images, ads and links before showing the article
                    Document doc = Jsoup.parse(content);
                    // Image links are removed before bare images; once the images were gone
                    // a:has(img) would no longer match, and the empty anchors would stay.
                    doc.select("a:has(img)").remove();
                    doc.select("img").remove();
                    // *= is a substring match, so any class or id value containing "ad" anywhere
                    // removes that element together with everything inside it.
                    doc.select("[class*=ad], [id*=ad]").remove();
                    doc.getElementsByClass("reply-read").remove();
                    doc.select("div:empty, p:empty").remove();
                    Elements list = doc.getElementsByTag("a");
                    // Anchors keep their text but lose href, so tapping them in the WebView leads
                    // nowhere.
                    for (Element e : list) {
                        e.removeAttr("href");
                    }
                    String html = doc.html();
                    topBar.post(() -> showContent(html));
                } catch (Exception e) {
                    e.printStackTrace();
                    topBar.post(() -> showError());
                }
            }

            private void showError() {
                hideLoading();
                showErrorTip(topBar, "加载内容失败，请重试");
            }

            private void showContent(String html) {
                hideLoading();
                // With a null base URL, relative references in the HTML have nothing to resolve
                // against.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }.start();
    }

    private void onBackClicked(View v) {
        finish();
    }

    public static void launch(Context context, DataModel dataModel){
        Intent intent = new Intent(context, DbDetailActivity.class);
        intent.putExtra("model", dataModel);
        context.startActivity(intent);
    }
}
