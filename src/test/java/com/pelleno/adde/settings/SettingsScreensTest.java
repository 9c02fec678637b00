/*
 * Exercises the settings screens under Robolectric. The privacy page asks a config server which
 * page to load and falls back to bundled assets. The tests also cover the feedback form's checks,
 * the about screen's link to a web page with its back handling, and the personalised ads switch.
 * Tests that need a server start one through TestSupport and keep it in server. tearDown stops
 * that server, clears the server URL property and closes every activity, so no test sees another's
 * server or screens.
 */
package com.pelleno.adde.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.z;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.AboutActivity;
import com.pelleno.adde.activity.FeedbackActivity;
import com.pelleno.adde.activity.IcpActivity;
import com.pelleno.adde.activity.PrivacyActivity;
import com.pelleno.adde.activity.SetPersonalizedActivity;
import com.pelleno.adde.view.ProgressView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import jkxin.dzz.sjfan.R;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * This is set only by tests that start a server and stays null otherwise, hence the null check
     * in tearDown.
     */
    private ConfigServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // It is cleared so that no server address left in this property reaches the next test.
        System.clearProperty("app.server.url");
        TestSupport.closeAll();
    }

    private static PrivacyActivity openPrivacy(int type) {
        // The int extra "type" picks the page: 0 opens the privacy policy and 1 the user
        // agreement, as the titles checked below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return TestSupport.open(PrivacyActivity.class, intent).get();
    }

    /** Waits for the page the screen loads once the server has answered (or failed). */
    private static String loadedPage(PrivacyActivity activity) {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The page is loaded only after the server has answered or failed, so the test polls until
        // the shadow records a URL instead of reading it at once.
        TestSupport.waitFor(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    /** Clicks, then lets ButterKnife's click debounce re-enable itself so later clicks count. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity activity) {
        QMUITopBarLayout bar = activity.findViewById(R.id.topBar);
        return bar.getTopBar().getTitle().toString();
    }

    @Test
    public void privacyPolicyShowsThePageTheServerNames() throws Exception {
        server = TestSupport.startServer();
        PrivacyActivity activity = openPrivacy(0);
        assertEquals("隐私政策", title(activity));
        // The server's answer names a remote page, and that page is loaded instead of the bundled
        // one.
        assertEquals("https://policy-host.example/m/privacy_policy.html", loadedPage(activity));
        // When the page reports it has loaded, the app name is put into its text.
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // The shadow never finishes a page on its own, so the client's onPageFinished is called by
        // hand to run the step that inserts the app name.
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals("textModify('健康卡路里')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void userAgreementFallsBackToBundledPageOnNon200() throws Exception {
        server = TestSupport.startServer();
        PrivacyActivity activity = openPrivacy(1);
        assertEquals("用户协议", title(activity));
        // The server answers this page with a non-200 status, so the bundled asset is loaded.
        assertEquals("file:///android_asset/user_agreement.html", loadedPage(activity));
    }

    @Test
    public void bothPagesFallBackToBundledPagesWhenServerIsDown() {
        // With no server reachable, both page types end on their bundled asset files.
        TestSupport.serverDown();
        assertEquals("file:///android_asset/privacy_policy.html", loadedPage(openPrivacy(0)));
        assertEquals("file:///android_asset/user_agreement.html", loadedPage(openPrivacy(1)));
    }

    @Test
    public void feedbackNeedsADescriptionOrAContact() {
        FeedbackActivity empty = TestSupport.open(FeedbackActivity.class).get();
        click(empty.findViewById(R.id.btnSubmit));
        // With both fields empty, a toast reports it and the screen stays open.
        assertEquals("未输入评价及联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // Each row fills just one of the two fields: a description alone or a contact alone is
        // enough to submit, show the toast and close the screen.
        String[][] filled = {{"很好用", ""}, {"", "13800000000"}};
        for (String[] fields : filled) {
            // Each row gets a fresh screen, because a successful submit finishes the screen it was
            // made on.
            FeedbackActivity activity = TestSupport.open(FeedbackActivity.class).get();
            ((EditText) activity.findViewById(R.id.edit_des)).setText(fields[0]);
            ((EditText) activity.findViewById(R.id.edit_phone)).setText(fields[1]);
            click(activity.findViewById(R.id.btnSubmit));
            assertEquals("已提交", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aboutOpensIcpPageWhoseBackStepsThroughHistory() {
        AboutActivity about = TestSupport.open(AboutActivity.class).get();
        assertEquals("V5.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // The view with id R.id.id opens the next screen; TestSupport.next gives back the
        // IcpActivity that the about screen started.
        about.findViewById(R.id.id).performClick();
        IcpActivity icp = TestSupport.next(about, IcpActivity.class);
        WebView webView = icp.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        String icpUrl = icp.getString(R.string.icp_url);
        assertEquals(icpUrl, web.getLastLoadedUrl());
        // The bar along the page's top is the app's ProgressView, shown while the page loads.
        ProgressView bar = (ProgressView) webView.getChildAt(0);
        // At progress 40 the bar is visible, and at 100 it is gone.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // The shadow keeps no history of its own: record the page and two links followed from it.
        web.pushEntryToHistory(icpUrl);
        web.pushEntryToHistory(icpUrl + "a");
        web.pushEntryToHistory(icpUrl + "b");
        // With history present, back goes one entry back, from the b link to the a link, instead
        // of closing the screen.
        icp.onBackPressed();
        assertEquals(icpUrl + "a", webView.getUrl());
        // The top bar's back arrow steps back through the history the same way the back key does.
        icp.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertEquals(icpUrl, webView.getUrl());
        assertFalse(icp.isFinishing());
        // With no earlier entry left, back finishes the screen.
        icp.onBackPressed();
        assertTrue(icp.isFinishing());
    }

    @Test
    public void personalisedAdsIconFlipsStoredChoiceAndTellsTheSdk() {
        Context app = RuntimeEnvironment.getApplication();
        // The choice is stored as off first, with commit writing it at once, so the screen opens
        // on the closed icon whatever earlier tests stored.
        app.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", false).commit();
        SetPersonalizedActivity activity = TestSupport.open(SetPersonalizedActivity.class).get();
        ImageView icon = activity.findViewById(R.id.qib_personalized_ad);
        // The icon is identified by the resource its drawable was created from.
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // One click turns the choice on: the open icon shows, true is stored, and the SDK config
        // data carries personal_ads_type 1.
        click(icon);
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The default here is false, so reading true proves that true was stored.
        assertTrue(app.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", false));
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", z.getConfig().getData());

        // A second click flips it back: the closed icon shows, false is stored, and the value
        // becomes 0.
        click(icon);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The default here is true, so reading false proves that false was stored.
        assertFalse(app.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true));
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", z.getConfig().getData());
    }
}
