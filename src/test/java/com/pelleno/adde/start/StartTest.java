/*
 * Runs the app's start path under Robolectric: StartActivity's consent dialog, the
 * LauncherActivity that fetches the remote config and applies its ad rules, the splash ad, and the
 * step to MainActivity. resetAdConfig runs both before and after every test. It puts the static ad
 * settings in AdConfig and BaseAdActivity, the server and the server URL property back to fixed
 * values, since those statics outlive a single test. Tests serve config either through
 * TestSupport.startServer or through launch, which writes a JSON file for ConfigServer. They then
 * drive the launcher with toMain, which advances the main looper's clock until MainActivity is
 * started. Outcomes are read from AdConfig, the consent preferences and the log under the ad tag.
 */
package com.pelleno.adde.start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelleno.adde.App;
import com.pelleno.adde.MainActivity;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.LauncherActivity;
import com.pelleno.adde.activity.PrivacyActivity;
import com.pelleno.adde.activity.StartActivity;
import com.pelleno.adde.ad.AdConfig;
import com.pelleno.adde.ad.AdSdkHolder;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.data.CaloriesRepository;
import com.pelleno.adde.view.PrivacyDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import jkxin.dzz.sjfan.R;
import server.ConfigServer;

/** The start path: consent, the config fetch with its rules, the splash and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * This holds the server a test started, if any; resetAdConfig stops it and sets the field back
     * to null.
     */
    private ConfigServer server;

    @Before
    @After
    public void resetAdConfig() {
        TestSupport.closeAll();
        if (server != null) server.stop();
        server = null;
        System.clearProperty("app.server.url");
        // Each static is set back explicitly because AdConfig and BaseAdActivity keep these values
        // across tests, and a config applied in one test would otherwise shape the next.
        AdConfig.setAdMode("1");
        AdConfig.setHuaweiSlotId("");
        AdConfig.setFullVideoSlotId("");
        AdConfig.setInterstitialSlotId("");
        AdConfig.setBannerSlotId("");
        AdConfig.setNativeSlotId("");
        AdConfig.adsBlocked = false;
        AdConfig.splashEnabled = true;
        AdConfig.adStrategy = 1;
        // 3600000 ms is one hour, the baseline that served configs are expected to replace.
        BaseAdActivity.adInterval = 3600000L;
    }

    @Test
    public void firstStartAsksConsentOnceAndFillsTheCatalogue() {
        // On a first start with no stored consent, the PrivacyDialog shows.
        StartActivity start = start();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        // Declining closes the start screen, starts nothing and stores no "first" key, so the
        // dialog shows again on the next start.
        dialog.findViewById(R.id.no).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(prefs().contains("first"));

        start = start();
        dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // The message holds two clickable spans, the privacy policy first and the user agreement
        // second; each opens PrivacyActivity with its index as the type extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"隐私政策", "用户协议"};
        for (int type = 0; type < 2; type++) {
            assertEquals(titles[type], text.subSequence(text.getSpanStart(links[type]), text.getSpanEnd(links[type])).toString());
            links[type].onClick(message);
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
        // Accepting stores first=false, finishes the start screen and opens the launcher.
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(prefs().getBoolean("first", true));
        assertTrue(start.isFinishing());
        TestSupport.next(start, LauncherActivity.class);

        // With consent stored, the third start skips the dialog and goes straight to the launcher.
        start = start();
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The catalogue fill that start waits for has put 8 foods under the category 主食.
        assertEquals(8, CaloriesRepository.getFoodList("主食").size());
    }

    @Test
    public void launchWithServerAppliesConfigShowsSplashThenMain() throws Exception {
        server = TestSupport.startServer();
        // Consent is marked as given so that start goes straight to the launcher.
        prefs().edit().putBoolean("first", false).commit();
        StartActivity start = start();
        toMain(TestSupport.next(start, LauncherActivity.class));
        // The slot ids, strategy and interval come from the config that TestSupport.startServer
        // serves; 180000 ms is three minutes.
        assertEquals("880000001", AdConfig.getSlotIdForChannel());
        assertEquals("880000002", AdConfig.getFullVideoSlotId());
        assertEquals("880000003", AdConfig.getInterstitialSlotId());
        assertEquals("880000004", AdConfig.getBannerSlotId());
        assertEquals("880000005", AdConfig.getNativeSlotId());
        assertEquals(2, AdConfig.adStrategy);
        assertEquals(180000L, BaseAdActivity.adInterval);
        assertTrue(AdSdkHolder.isSdkReady());
        assertTrue(com.umeng.commonsdk.UMConfigure.getInitStatus());
        // The splash success message in the ad log shows that the splash ad was displayed.
        assertTrue(adLog().contains("开屏广告展示成功--"));
    }

    @Test
    public void launchWithoutServerTriesThreeTimesThenOpensMainWithoutAds() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A local server on a free loopback port answers every request with 503 and counts the
        // requests.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        // The app reads its server base URL from this property, so every config request reaches
        // the failing server.
        System.setProperty("app.server.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            prefs().edit().putBoolean("first", false).commit();
            toMain(TestSupport.next(start(), LauncherActivity.class));
        } finally {
            // The server is stopped in finally so that its port is freed even when the launch
            // fails.
            failing.stop(0);
        }
        // There are exactly three requests; after the last failure ads are blocked and the ad
        // start-up message never reaches the log.
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adsBlocked);
        assertFalse(adLog().contains("开始初始化"));
    }

    @Test
    public void closeAdOpensMainWithoutAds() throws Exception {
        // closeAd 1 in the served config blocks ads, so the ad start-up message never appears.
        launch("", 1);
        assertTrue(AdConfig.adsBlocked);
        assertFalse(adLog().contains("开始初始化"));
    }

    @Test
    public void adModeOverridesVacationAndAdDelayIsMinutes() throws Exception {
        // This is a marker value: an adDelay that is not a number must leave the interval at 1234
        // ms.
        BaseAdActivity.adInterval = 1234L;
        // With adMode 9 the strategy stays at the vacation value 4, and the non-numeric adDelay
        // leaves the interval alone.
        launch(",\"adMode\":\"9\",\"adDelay\":\"x\"", 0);
        assertEquals(4, AdConfig.adStrategy);
        assertEquals(1234L, BaseAdActivity.adInterval);
        // The statics, the running server and open activities from the first launch are reset
        // before the second.
        resetAdConfig();
        // adMode 5 does replace vacation 4, and adDelay is read as minutes: 2 × 60000 = 120000 ms.
        launch(",\"adMode\":\"5\",\"adDelay\":\"2\"", 0);
        assertEquals(5, AdConfig.adStrategy);
        assertEquals(120000L, BaseAdActivity.adInterval);
    }

    @Test
    public void splashRuleBindsZolAndMode3OnlyOnHuawei() throws Exception {
        // On the default channel, zol 1 together with adMode 3 still leaves the splash enabled and
        // shown.
        launch(",\"zol\":\"1\",\"adMode\":\"3\"", 0);
        assertTrue(AdConfig.splashEnabled);
        assertTrue(adLog().contains("开屏广告展示成功--"));

        // From here AdConfig.isHuawei holds: zol 1 alone, or adMode 3 alone, turns the splash off,
        // while with neither the splash stays on.
        channel("huawei");
        // resetAdConfig does not restore App's context, so the channel stays switched for every
        // launch below.
        resetAdConfig();
        launch(",\"zol\":\"1\"", 0);
        assertFalse(AdConfig.splashEnabled);
        assertFalse(adLog().contains("开屏广告展示成功--"));
        resetAdConfig();
        launch(",\"adMode\":\"3\"", 0);
        assertFalse(AdConfig.splashEnabled);
        resetAdConfig();
        launch("", 0);
        assertTrue(AdConfig.splashEnabled);
    }

    private static StartActivity start() {
        StartActivity start = TestSupport.open(StartActivity.class).get();
        // The catalogue fill runs on its own thread under the repository's lock: wait for it.
        TestSupport.waitFor(() -> !CaloriesRepository.searchMotions("", 0).isEmpty());
        // Taking the same lock blocks until the filling thread releases it, so the fill is
        // complete when start returns.
        synchronized (CaloriesRepository.class) {
            return start;
        }
    }

    /** Serves a config with slot ids and the given entries, then runs the launcher on to the main screen. */
    private void launch(String entries, int closeAd) throws Exception {
        // entries is spliced in just before the closing brace, so it must be empty or begin with a
        // comma.
        String obj = "{\"appName\":\"jkxin.dzz.sjfan\",\"huawei\":\"1\",\"vivo\":\"2\",\"xiaomi\":\"3\",\"oppo\":\"4\",\"three\":\"5\"" + entries + "}";
        // The log is cleared so that adLog reads only this launch's messages.
        ShadowLog.clear();
        File data = File.createTempFile("config", ".json");
        data.deleteOnExit();
        // The config nests obj under the app name, with closeAd from the argument and vacation
        // fixed at 4.
        Files.write(data.toPath(), ("{\"config\":{\"jkxin.dzz.sjfan\":{\"obj\":" + obj + ",\"closeAd\":" + closeAd
                + ",\"vacation\":4}}}").getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(0, data.getPath());
        // The URL is built from the port the server reports, so each launch talks to its own
        // server.
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        prefs().edit().putBoolean("first", false).commit();
        // The launcher is opened directly, skipping StartActivity, since consent is already
        // stored.
        toMain(TestSupport.open(LauncherActivity.class).get());
    }

    /** Runs the launcher (its clock too: the ads start 500 ms after the config) until it opens the main screen. */
    private static void toMain(Activity launcher) {
        TestSupport.waitFor(() -> {
            // Each pass moves the looper clock 100 ms, so timed tasks such as the ad start 500 ms
            // after the config come due without real waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        // The launcher has finished itself by the time it has started the main screen.
        assertTrue(launcher.isFinishing());
        TestSupport.next(launcher, MainActivity.class);
    }

    /** Makes App's context (which AdConfig.isHuawei reads) answer another channel string. */
    private static void channel(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // This Resources copy answers the channel string with name and passes every other id to
        // the real resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.channel ? name : base.getString(id);
            }
        };
        // App.context is a private static field, so the wrapper is set on null through reflection
        // and stays for the rest of the test.
        Field context = App.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        // This confirms the switch took effect before the test relies on it.
        assertTrue(AdConfig.isHuawei());
    }

    private static String adLog() {
        StringBuilder log = new StringBuilder();
        // Every message logged under the ad tag is joined, one per line, for the contains checks.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("广告TAG")) log.append(item.msg).append('\n');
        return log.toString();
    }

    private static SharedPreferences prefs() {
        // Consent is stored in this preferences file under the key "first".
        return RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
    }
}
