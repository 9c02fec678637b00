/*
 * Drives MainActivity under Robolectric through its four tabs. It checks each tab's feed ad, the
 * home step figures, the article lists, search, article detail, the notes button, the settings
 * switches and which activity each tap starts. setUp writes fixed ad slots and flags into AdConfig
 * and BaseAdActivity statics, and tearDown writes back the values the fields captured at
 * construction, because those statics outlive a single test. Each test calls start first, which
 * opens the activity and advances the main looper by 2.5 s. The helpers then reach fragment views
 * through the fragment manager and let queued work run by idling the looper for set spans.
 */
package com.pelleno.adde.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.z;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelleno.adde.MainActivity;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.AboutActivity;
import com.pelleno.adde.activity.CalenderActivity;
import com.pelleno.adde.activity.ConversionActivity;
import com.pelleno.adde.activity.DbDetailActivity;
import com.pelleno.adde.activity.FeedbackActivity;
import com.pelleno.adde.activity.HeathActivity;
import com.pelleno.adde.activity.InspirationActivity;
import com.pelleno.adde.activity.PrivacyActivity;
import com.pelleno.adde.activity.SearchGameActivity;
import com.pelleno.adde.ad.AdConfig;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.entity.DataModel;
import com.pelleno.adde.entity.TargetModel;
import com.pelleno.adde.fragment.ArticleFragment;
import com.pelleno.adde.fragment.NewsFragment;
import com.pelleno.adde.fragment.NoteFragment;
import com.pelleno.adde.fragment.SetFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import jkxin.dzz.sjfan.R;

/** The main screen's four tabs and the article screens they open, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for the home list under the step figures
public class MainScreenTest {
    /**
     * JUnit builds a new instance for each test before setUp runs, so these fields hold the values
     * that were in force beforehand, and tearDown can put them back.
     */
    private final String[] slots = {AdConfig.getNativeSlotId(), AdConfig.getBannerSlotId(),
            AdConfig.getInterstitialSlotId(), AdConfig.getFullVideoSlotId()};
    private final int strategy = AdConfig.adStrategy;
    private final boolean blocked = AdConfig.adsBlocked;
    private final boolean videoOnce = BaseAdActivity.showFullVideoOnce;
    private final long shownAt = BaseAdActivity.lastShowTime;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Fixes every ad-related static before the activity opens: four slot ids, strategy 1, ads not
     * blocked, the full video shown once, and a last show time of 0.
     */
    @Before
    public void setUp() {
        // As LauncherActivity sets them from the server config.
        AdConfig.setNativeSlotId("three");
        AdConfig.setBannerSlotId("oppo");
        AdConfig.setInterstitialSlotId("xiaomi");
        AdConfig.setFullVideoSlotId("vivo");
        AdConfig.adStrategy = 1;
        AdConfig.adsBlocked = false;
        BaseAdActivity.showFullVideoOnce = true;
        BaseAdActivity.lastShowTime = 0;
    }

    /**
     * Calls TestSupport.closeAll first, then restores each captured slot id, strategy and flag, in
     * the order in which the fields saved them.
     */
    @After
    public void tearDown() {
        TestSupport.closeAll();
        AdConfig.setNativeSlotId(slots[0]);
        AdConfig.setBannerSlotId(slots[1]);
        AdConfig.setInterstitialSlotId(slots[2]);
        AdConfig.setFullVideoSlotId(slots[3]);
        AdConfig.adStrategy = strategy;
        AdConfig.adsBlocked = blocked;
        BaseAdActivity.showFullVideoOnce = videoOnce;
        BaseAdActivity.lastShowTime = shownAt;
    }

    /**
     * Advances the main looper's clock by ms milliseconds and runs every task posted within that
     * span. The tests use 100 ms for a frame or a short post, and 2500 ms after a start, tab
     * switch or resume.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps the controller for the later pause, resume and close, and keeps the activity for view
     * lookups; the 2500 ms idle lets delayed startup work, such as the banner, run before the test
     * looks.
     */
    private void start() {
        controller = TestSupport.open(MainActivity.class);
        main = controller.get();
        idle(2500);
    }

    /**
     * Pauses and resumes the same instance, as when coming back from another screen, so the
     * activity runs its resume work again; the step figures and the banner are re-read after this.
     */
    private void returnToMain() {
        controller.pause().resume();
        idle(2500);
    }

    /**
     * Returns the first fragment in the activity's fragment manager that is an instance of type; a
     * tab the pager has not created yet fails the test with its simple name instead of returning
     * null.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    /**
     * requireView throws if the fragment has no view, so this works only while the tab's view
     * exists.
     */
    private <T extends View> T in(Class<? extends Fragment> type, int id) {
        return tab(type).requireView().findViewById(id);
    }

    /**
     * Selects the tab at index by clicking the parent of its title view, then idles 2500 ms so the
     * pager settles and the new tab's feed can load.
     */
    private void clickTab(int index) {
        ((View) ((SlidingTabLayout) main.findViewById(R.id.tab_main)).getTitleView(index).getParent()).performClick();
        idle(2500);
    }

    /** Taps a view, checks nothing opens before the ad stand-in closes, then returns what opens. */
    private Intent tapThroughAd(View view) {
        view.performClick();
        // peek leaves any started intent queued; null here means the click started nothing at
        // once.
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle(100);
        // get, unlike peek, removes the intent from the queue, so a later call sees only later
        // starts.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Fails unless the intent names type's class, then opens that activity from the same intent so
     * its extras reach the new screen.
     */
    private <T extends android.app.Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestSupport.open(type, intent).get();
    }

    /**
     * Waits until the tab's adapter has at least one row, then gives one frame so getChildAt(0)
     * returns a laid-out row that can be clicked.
     */
    private RecyclerView loaded(Class<? extends Fragment> type) {
        RecyclerView rv = in(type, R.id.rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        idle(100); // a frame, to lay the rows out
        return rv;
    }

    /**
     * The cast assumes a BaseQuickAdapter of DataModel; the unchecked generic part is not verified
     * at runtime.
     */
    private static List<DataModel> data(RecyclerView rv) {
        return ((BaseQuickAdapter<DataModel, ?>) rv.getAdapter()).getData();
    }

    /**
     * Saves a target row dated with today's date in yyyy-MM-dd form, the record the home tab's
     * step figures read; now and step are stored as strings.
     */
    private static TargetModel target(String now, String step) {
        TargetModel t = new TargetModel();
        t.setDate(com.pelleno.adde.util.DateUtils.formatNow("yyyy-MM-dd"));
        t.setNow(now);
        t.setStep(step);
        t.save();
        return t;
    }

    /**
     * Compares the four home-tab texts exactly as displayed: current steps, the target with its
     * slash and unit, the percentage and the remaining-steps message.
     */
    private void assertSteps(String now, String total, String percent, String poor) {
        assertEquals(now, ((TextView) in(NewsFragment.class, R.id.tv_now_steps)).getText().toString());
        assertEquals(total, ((TextView) in(NewsFragment.class, R.id.tv_total_steps)).getText().toString());
        assertEquals(percent, ((TextView) in(NewsFragment.class, R.id.tv_steps_percent)).getText().toString());
        assertEquals(poor, ((TextView) in(NewsFragment.class, R.id.tv_poor_steps)).getText().toString());
    }

    @Test
    public void tabsSwitchAndEachFeedGetsItsAdOnceVisible() {
        start();
        ViewGroup banner = main.findViewById(R.id.fl_banner);
        assertEquals(1, banner.getChildCount());
        Class<?>[] tabs = {NewsFragment.class, ArticleFragment.class, NoteFragment.class, SetFragment.class};
        String[] titles = {"首页", "文章", "记录", "设置"};
        // Tab 0 is shown at start, so only tabs 1 to 3 are clicked, and each of those must have an
        // empty feed before its click, so that an ad appears only once a tab is visible.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((SlidingTabLayout) main.findViewById(R.id.tab_main)).getTitleView(i).getText().toString());
            if (i > 0) {
                assertEquals(0, ((ViewGroup) in((Class) tabs[i], R.id.fl_feed)).getChildCount());
                clickTab(i);
            }
            assertEquals(i, ((ViewPager) main.findViewById(R.id.qvp_main)).getCurrentItem());
            ViewGroup feed = (ViewGroup) in((Class) tabs[i], R.id.fl_feed);
            // The feed's first child is the ad view, whose first child is its 广告 label.
            ViewGroup ad = (ViewGroup) feed.getChildAt(0);
            assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());
            if (i == 3) {
                // Its 关闭 hands the app's dislike callback on, which empties the container.
                TextView close = (TextView) ad.getChildAt(1);
                assertEquals("关闭", close.getText().toString());
                close.performClick();
                assertEquals(0, feed.getChildCount());
            }
        }
        // Within the interval a return brings no new banner; after it, one.
        banner.removeAllViews();
        returnToMain();
        assertEquals(0, banner.getChildCount());
        // Moving lastShowTime back by one adInterval makes the last banner look a full interval
        // old, so the next resume must add a banner.
        BaseAdActivity.lastShowTime -= BaseAdActivity.adInterval;
        returnToMain();
        assertEquals(1, banner.getChildCount());
        // The conversion button on the main layout must start ConversionActivity directly.
        main.findViewById(R.id.qtv_conversion).performClick();
        TestSupport.next(main, ConversionActivity.class);
    }

    /** A tab that closes while its ad still waits its turn in the shared queue loads none. */
    @Test
    public void aFeedClosedWhileItsAdWaitsLoadsNone() {
        start();
        // Both tabs are clicked with no idle in between, so the note tab's request follows the
        // article tab's.
        for (int i = 1; i <= 2; i++) {
            ((View) ((SlidingTabLayout) main.findViewById(R.id.tab_main)).getTitleView(i).getParent()).performClick();
        }
        idle(100);
        ViewGroup feed = in(NoteFragment.class, R.id.fl_feed);
        // Closing destroys the activity while that request still waits; the 3000 ms idle runs
        // whatever is left, and the captured container must stay empty.
        controller.close();
        idle(3000);
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void homeShowsTodaysStepsAndFollowsAChangeOnReturn() {
        // Worked example: 3000 of 8000 gives 37.5% and 8000 − 3000 = 5000 left; after 8000 is
        // saved, the figures read 100% and the completion message.
        TargetModel today = target("3000", "8000");
        start();
        assertSteps("3000", "/8000步", "37.5%", "还差5000步达成目标");
        today.setNow("8000");
        today.save();
        // The change goes only to the database, so it shows only because the resume makes the tab
        // read it again.
        returnToMain();
        assertSteps("8000", "/8000步", "100%", "目标完成！！！");
    }

    /** The third branch; the job test above takes the other two (short of and at the target). */
    @Test
    public void stepFiguresWithoutATarget() {
        // No target is saved for today, so the figures fall back to 0 and /0步; the percent text is
        // exactly 00%, not 0%.
        start();
        assertSteps("0", "/0步", "00%", "");
    }

    @Test
    public void homeListsDailyArticlesAndItsButtonsOpenAfterTheAd() {
        start();
        RecyclerView rv = loaded(NewsFragment.class);
        assertEquals(12, data(rv).size());
        for (DataModel m : data(rv)) assertEquals("日常保健", m.getCategory());
        // The row click passes the tapped DataModel under the model extra, and only its title is
        // compared.
        Intent detail = tapThroughAd(rv.getChildAt(0));
        assertEquals(data(rv).get(0).getTitle(), ((DataModel) detail.getSerializableExtra("model")).getTitle());
        // The start and target buttons also wait for the ad to close before they start
        // HeathActivity and CalenderActivity.
        open(tapThroughAd(in(NewsFragment.class, R.id.qib_start)), HeathActivity.class);
        open(tapThroughAd(in(NewsFragment.class, R.id.qib_target)), CalenderActivity.class);
    }

    @Test
    public void articlesShowFiveInTheBannerAndFiftyInTheGrid() {
        start();
        clickTab(1);
        Banner<?, ?> banner = in(ArticleFragment.class, R.id.banner);
        // getRealCount counts the banner's own pages, without the extra copies a looping banner
        // adds.
        assertEquals(5, banner.getRealCount());
        RecyclerView rv = loaded(ArticleFragment.class);
        assertEquals(50, data(rv).size());
        Intent grid = tapThroughAd(rv.getChildAt(0));
        // The first grid row is a fixed article, so its title is checked literally.
        assertEquals("每天喝多少水合适", ((DataModel) grid.getSerializableExtra("model")).getTitle());
        TextView title = banner.findViewById(R.id.title);
        // The clickable page view sits two levels above its title text; the opened article must
        // carry the same title as that page.
        Intent page = tapThroughAd((View) title.getParent().getParent());
        assertEquals(title.getText(), ((DataModel) page.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void searchOpensResultsByButtonOrEnterAndNeedsAKeyword() {
        start();
        clickTab(1);
        EditText search = in(ArticleFragment.class, R.id.search);
        // A one-character keyword; after the 600 ms idle the results screen must hold 8 rows, and
        // each title must contain it.
        search.setText("睡");
        SearchGameActivity found = open(tapThroughAd(in(ArticleFragment.class, R.id.qib_search)), SearchGameActivity.class);
        RecyclerView rv = found.findViewById(R.id.rv);
        idle(600);
        assertEquals(8, data(rv).size());
        for (DataModel m : data(rv)) assertTrue(m.getTitle().contains("睡"));

        search.setText("火星");
        // Pressing Enter is the second way to search; the intent is read after a 100 ms idle.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(100);
        SearchGameActivity none = open(shadowOf(main).getNextStartedActivity(), SearchGameActivity.class);
        idle(600);
        // A keyword that matches nothing still opens the results screen, and that screen shows the
        // adapter's empty view.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) none.findViewById(R.id.rv)).getAdapter()).hasEmptyView());

        // An empty keyword only shows a toast, and no activity starts.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(100);
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void articleDetailShowsTitleAndContent() {
        start();
        RecyclerView rv = loaded(NewsFragment.class);
        DataModel first = data(rv).get(0);
        DbDetailActivity detail = open(tapThroughAd(rv.getChildAt(0)), DbDetailActivity.class);
        assertEquals(first.getTitle(), ((QMUITopBarLayout) detail.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        // The web view must show exactly the article's stored content once shownHtml strips the
        // page wrapper.
        assertEquals(first.getContent(), shownHtml(detail));
    }

    @Test
    public void articleCleaningDropsImagesAdsAndLinkTargets() {
        // Built directly, without MainActivity, so the screen gets hand-written HTML.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DbDetailActivity.class);
        intent.putExtra("model", new DataModel("t", "c", "", "<div><img src=x.png></div>"
                + "<p>keep <a href=\"http://x\">link</a></p><div class=\"ad-box\">ad</div>"
                + "<p id=\"ad1\">ad</p><div class=\"reply-read\">r</div>"));
        DbDetailActivity detail = TestSupport.open(DbDetailActivity.class, intent).get();
        // Only the paragraph survives: the image's div, the ad-box div, the element with id ad1
        // and the reply-read div are removed, and the link keeps its text but loses its href.
        assertEquals("<p>keep <a>link</a></p>", shownHtml(detail));
    }

    @Test
    public void notesButtonOpensInspirationAfterTheAd() {
        start();
        clickTab(2);
        open(tapThroughAd(in(NoteFragment.class, R.id.note_btn)), InspirationActivity.class);
    }

    @Test
    public void settingsOpenTheirScreensAndSwitchPersonalisedAds() {
        start();
        clickTab(3);
        // Privacy and user agreement both open PrivacyActivity; each click's intent is taken and
        // opened in turn.
        int[] ids = {R.id.qib_private, R.id.qib_user, R.id.qib_advice, R.id.qib_about};
        Class<?>[] screens = {PrivacyActivity.class, PrivacyActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < 4; i++) {
            in(SetFragment.class, ids[i]).performClick();
            idle(100);
            open(shadowOf(main).getNextStartedActivity(), (Class) screens[i]);
        }
        // Personalised ads start switched on, and the icon's source drawable resource shows the
        // state.
        ImageView icon = in(SetFragment.class, R.id.qib_personalized_ad);
        assertEquals(R.mipmap.set_personalized_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(R.mipmap.set_personalized_closed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        // Switching off must also leave a value of 0 in that config data and isOpen false in the
        // ADNotice preferences.
        assertTrue(z.getConfig().getData().contains("\"value\":\"0\""));
        assertEquals(false, RuntimeEnvironment.getApplication()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true));
        // The looper is idled before switching back on, which must restore the open icon, the 已开启
        // toast and a value of 1.
        idle(100);
        icon.performClick();
        assertEquals(R.mipmap.set_personalized_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(z.getConfig().getData().contains("\"value\":\"1\""));
    }

    /**
     * Waits for the web view's last loadDataWithBaseURL call, removes whitespace between tags,
     * then cuts everything up to and including <body> and from </body> on. For example,
     * <html><body> <p>a</p> </body></html> becomes <p>a</p>.
     */
    private static String shownHtml(DbDetailActivity detail) {
        TestSupport.waitFor(() -> shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL() != null);
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data;
        return html.replaceAll(">\\s+<", "><").replaceAll("(?s).*<body>|</body>.*", "");
    }
}
