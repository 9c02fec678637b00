/*
 * Drives the health screens end to end under Robolectric. Each test taps a button on
 * HeathActivity, builds the activity that started, fills its dialogs and hands the result back to
 * check the shown text and the rows of recycler_home. setUp turns ads on and adds a custom food
 * 燕麦饼 at 250 kcal, so the 自定义 tab starts with one entry. tearDown closes every screen before
 * restoring the ad flags. settle advances the main looper 100 ms for posted work, while
 * TestSupport.waitFor covers lists loaded on worker threads.
 */
package com.pelleno.adde.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.*;
import com.pelleno.adde.ad.AdConfig;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.data.CaloriesRepository;
import com.pelleno.adde.entity.*;
import com.pelleno.adde.fragment.CaloriesFragment;
import com.pelleno.adde.view.RulerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

import jkxin.dzz.sjfan.R;

/** The health day, body index and calorie catalogue, each job run from HeathActivity. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /**
     * Captured when JUnit builds the instance for each test, before setUp changes the flags, so
     * tearDown can restore them. showFullVideoOnce is only restored, not changed in setUp.
     */
    private final boolean[] ads = {AdConfig.adsBlocked, AdConfig.adsEnabled, BaseAdActivity.showFullVideoOnce};
    /**
     * Set by heath(). back(heath, …), delete and rows need it, so each test opens HeathActivity
     * first through open or heath().
     */
    private HeathActivity heath;

    @Before
    public void setUp() {
        AdConfig.adsBlocked = false;
        AdConfig.adsEnabled = true;
        // The catalogue must be filled before createFood. The added entry is the single row that
        // tab(calories, 6, 1) waits for.
        new CaloriesRepository().initData();
        CaloriesRepository.createFood("燕麦饼", "250", "");
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        AdConfig.adsBlocked = ads[0];
        AdConfig.adsEnabled = ads[1];
        BaseAdActivity.showFullVideoOnce = ads[2];
    }

    @Test
    public void bodyIndexIsSetAndSaved() {
        // The picker value 29 shows as age 30. The height drag is first cancelled, so only the
        // second takes effect: 1200 px to the right moves 170 down to 160 cm. Weight goes from 65
        // up to 70 kg. BMI 27.3 is 70 / 1.6² rounded. The 1389 kcal basal rate times the 1.6
        // coefficient is 2222.4, shown as 2222.
        BodyIndexActivity body = open(R.id.btn_body_index, BodyIndexActivity.class);
        body.findViewById(R.id.rb_sex0).performClick();
        body.findViewById(R.id.tv_age).performClick();
        AlertDialog age = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) find(age.getWindow().getDecorView(), v -> v instanceof NumberPicker)).setValue(29);
        age.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ruler(body, R.id.tv_height, 1200, R.id.tv_cancel);
        ruler(body, R.id.tv_height, 1200, R.id.tv_confirm);
        ruler(body, R.id.tv_weight, -600, R.id.tv_confirm);
        ruler(body, R.id.tv_weight_ideal, 600, R.id.tv_confirm);
        body.findViewById(R.id.rb_coefficient16).performClick();
        assertEquals(Arrays.asList("30", "160.0cm", "70.0kg", "55.0kg", "27.3", "34.3%", "1389千卡"),
                texts(body, R.id.tv_age, R.id.tv_height, R.id.tv_weight, R.id.tv_weight_ideal,
                        R.id.tv_bmi, R.id.tv_body_fat_ratio, R.id.tv_basal_metabolism));
        body.findViewById(R.id.top_bar_right_text).performClick();
        back(heath, body);
        // 110 and ".0" match the ideal 55 kg doubled and split at the decimal point, on the home
        // screen after the save.
        assertEquals(Arrays.asList("110", ".0", "27.3", "34.3%", "1389千卡", "2222千卡"), texts(heath, R.id.tv_weight1,
                R.id.tv_weight2, R.id.tv_bmi, R.id.tv_body_fat_ratio, R.id.tv_basal_metabolism, R.id.tv_intake));
    }

    /** A touch stops a fling where it is, and the drag then moves the ruler from there. */
    @Test
    public void rulerDragAfterAFlingMovesFromWhereTheTouchStoppedIt() {
        BodyIndexActivity body = open(R.id.btn_body_index, BodyIndexActivity.class);
        body.findViewById(R.id.tv_height).performClick();
        RulerView ruler = ShadowDialog.getLatestDialog().findViewById(R.id.ruler_view);
        // The dialog must draw and run its opening frames before it takes touches.
        frames(ruler, 40);
        // Moving 100 px in 20 ms is fast enough to fling. The second DOWN at 1000 ms stops the
        // fling, and a single draw records where it stopped.
        touch(ruler, MotionEvent.ACTION_DOWN, 0, 100);
        touch(ruler, MotionEvent.ACTION_MOVE, 10, 150);
        touch(ruler, MotionEvent.ACTION_MOVE, 20, 200);
        touch(ruler, MotionEvent.ACTION_UP, 20, 200);
        touch(ruler, MotionEvent.ACTION_DOWN, 1000, 100);
        frames(ruler, 0);
        float stoppedAt = ruler.getCurrentScale();
        // This MOVE comes a full second after the DOWN, and the UP a second later at the same x,
        // so the release has no speed and starts no new fling. The 40 frames let any remaining
        // motion end.
        touch(ruler, MotionEvent.ACTION_MOVE, 2000, -140); // 240 px, 2 cm
        frames(ruler, 1);
        touch(ruler, MotionEvent.ACTION_UP, 3000, -140);
        frames(ruler, 40);
        assertEquals(stoppedAt + 2, ruler.getCurrentScale(), 0.01);
    }

    /** The lists load on a worker; one that finishes after the screen has closed still lands. */
    @Test
    public void aMealListThatLoadsAfterTheScreenClosedStillLands() {
        CaloriesFragment page;
        // The fragment is taken from the adapter before close so it can still be checked. After
        // the lock is released, the worker's result posts to the main looper, which waitFor runs.
        synchronized (LitePal.class) { // holds the lists' queries until the screen is gone
            ActivityController<CaloriesActivity> screen = Robolectric.buildActivity(CaloriesActivity.class,
                    CaloriesActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), "food", "lunch", "午餐")).setup();
            settle();
            page = (CaloriesFragment) ((FragmentPagerAdapter) ((ViewPager) screen.get().findViewById(R.id.qvp_calories)).getAdapter()).getItem(0);
            screen.close();
        }
        TestSupport.waitFor(() -> !CaloriesFragment.adapterOf(page).getData().isEmpty());
    }

    @Test
    public void yourCaloriesChoosesThePlan() {
        YourCaloriesActivity your = open(R.id.btn_your_calories, YourCaloriesActivity.class);
        // 1912 is the default day intake that bodyIndexFormulasForAMan also computes.
        assertEquals("1912千卡", text(your, R.id.tv_day_kcal));
        your.findViewById(R.id.btn_lose).performClick();
        back(heath, your);
        assertEquals("减脂", text(heath, R.id.tv_display));
    }

    @Test
    public void foodIsRecordedForTheMeal() {
        CaloriesActivity calories = open(R.id.btn_breakfast, CaloriesActivity.class);
        // There are seven tabs, one for each food category including 自定义, and the custom food is
        // the one row of tab 6.
        assertEquals(7, ((SlidingTabLayout) calories.findViewById(R.id.tab_calories)).getTabCount());
        Dialog add = tapRow(tab(calories, 6, 1), 0, R.id.qib_item);
        int toasts = ShadowToast.shownToastCount();
        // Confirming with an empty amount and then with a lone "." each raises a toast and keeps
        // the dialog open.
        add.findViewById(R.id.qtv_sure).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        confirm(add, R.id.et_record, ".");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(add.isShowing());
        // 80 g of 250 kcal per 100 g is 200 kcal, which becomes the breakfast total and the row
        // "燕麦饼 80g 200千卡".
        confirm(add, R.id.et_record, "80");
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        calories.finish();
        back(heath, calories);
        assertEquals("200千卡", text(heath, R.id.tv_breakfast_ingestion));
        rows("早餐", "燕麦饼 80g 200千卡");
    }

    @Test
    public void exerciseIsRecorded() {
        CaloriesActivity calories = open(R.id.btn_motion, CaloriesActivity.class);
        // 球类运动: 篮球, 足球, 羽毛球 (300 per hour), ...
        confirm(tapRow(tab(calories, 1, 6), 2, R.id.qib_item), R.id.et_record, "1.5");
        calories.finish();
        back(heath, calories);
        assertEquals("今天约消耗450卡", text(heath, R.id.tv_motion_consume));
        rows("运动", "羽毛球 1.5小时 450卡");
    }

    @Test
    public void deletingRecordsUpdatesTotalsAndGroups() {
        for (String name : new String[]{"A", "B", "C"}) record("food", "breakfast", name, 10);
        record("motion", "motion", "慢跑", 600);
        heath();
        // Row positions count the titles. 0 is 早餐, 1 to 3 are A to C, 4 is 运动 and 5 is 慢跑, so
        // delete(3) hits C and the next delete(1) hits A.
        rows("早餐", "A 1 10千卡", "B 1 10千卡", "C 1 10千卡", "运动", "慢跑 1 600卡");
        delete(3); // a record above: only the row goes
        delete(1); // a record below: only the row goes
        rows("早餐", "B 1 10千卡", "运动", "慢跑 1 600卡");
        assertEquals("10千卡", text(heath, R.id.tv_breakfast_ingestion));
        delete(1); // the last of its meal: its title goes too
        rows("运动", "慢跑 1 600卡");
        assertEquals(View.GONE, heath.findViewById(R.id.tv_breakfast_ingestion).getVisibility());
        // 慢跑 is now the only record, so its title and the motion total both go.
        delete(1);
        rows();
        assertEquals(View.GONE, heath.findViewById(R.id.tv_motion_consume).getVisibility());
    }

    @Test
    public void customFoodIsAddedModifiedAndDeleted() {
        CaloriesActivity calories = open(R.id.btn_lunch, CaloriesActivity.class);
        RecyclerView list = tab(calories, 6, 1);
        // Position -1 is the list header, whose add button opens the create dialog.
        Dialog dialog = tapRow(list, -1, R.id.qib_add);
        confirm(dialog, R.id.et_name, "");
        assertEquals("请输入食物名称！", ShadowToast.getTextOfLatestToast());
        confirm(dialog, R.id.et_name, "南瓜饼");
        assertEquals("请输入食物热量(千卡)！", ShadowToast.getTextOfLatestToast());
        // Recording can compute with neither a lone "." nor a weight of 0.
        ((EditText) dialog.findViewById(R.id.et_weight)).setText("0");
        // A weight of "0" and calories of "." are refused, and the list still shows only 燕麦饼.
        confirm(dialog, R.id.et_calories, ".");
        assertEquals(Arrays.asList("燕麦饼 250千卡/100克"), shown(list));
        // With valid calories, the weight "0" that is still set counts as missing.
        confirm(dialog, R.id.et_calories, "180");
        assertEquals("请输入食物重量(克)！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_weight)).setText("50");
        confirm(dialog, R.id.et_calories, "180");
        // The new entry is listed above the older custom food.
        assertEquals(Arrays.asList("南瓜饼 180千卡/50克", "燕麦饼 250千卡/100克"), shown(list));
        longPress(list, 0, "修改");
        dialog = ShadowDialog.getLatestDialog();
        // 修改 opens the same dialog filled with the entry, and confirming rewrites it instead of
        // adding one.
        assertEquals("南瓜饼", ((TextView) dialog.findViewById(R.id.et_name)).getText().toString());
        confirm(dialog, R.id.et_calories, "200");
        assertEquals("南瓜饼 200千卡/50克", shown(list).get(0));
        longPress(list, 0, "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(Arrays.asList("燕麦饼 250千卡/100克"), shown(list));
        assertEquals(1, CaloriesRepository.getFoodList("自定义").size());
    }

    @Test
    public void searchPagesAddsAndRecords() {
        CaloriesActivity calories = open(R.id.btn_dinner, CaloriesActivity.class);
        RecyclerView custom = tab(calories, 6, 1);
        calories.findViewById(R.id.qtv_search).performClick();
        CaloriesSearchActivity search = next(calories, CaloriesSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_search);
        assertEquals(20, list.getAdapter().getItemCount());
        // Pulling up past the last row loads the next page of 20, as the count going from 20 to 40
        // shows.
        drag(list, 0, -4000, 40); // pulls up at the bottom
        frames(list.getRootView(), 40);
        assertEquals(40, list.getAdapter().getItemCount());
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("鸡蛋");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("鸡蛋(1个) 72千卡/50克"), shown(list));
        search.findViewById(R.id.qib_add).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_name)).setText("鸡蛋饼");
        // No weight was typed, so the entry is per 100 g. It lands at the top, which moves 鸡蛋(1个)
        // to row 1.
        confirm(create, R.id.et_calories, "60");
        assertEquals("鸡蛋饼 60千卡/100克", shown(list).get(0));
        // 72 per 50 g: 1.44 per gram, 45 g give 64.8, rounded to 65.
        confirm(tapRow(list, 1, R.id.qib_item), R.id.et_record, "45");
        search.finish();
        back(calories, search);
        // The 自定义 tab, open all along, lists the entry added in search.
        tab(calories, 6, 2);
        assertEquals("鸡蛋饼 60千卡/100克", shown(custom).get(0));
        calories.finish();
        back(heath, calories);
        rows("晚餐", "鸡蛋(1个) 45g 65千卡");
    }

    @Test
    public void bodyIndexFormulasForAMan() {
        BodyIndexModel man = new BodyIndexModel();
        // 65 / 1.7² gives a BMI of 22.5, and the basal rate rounds to 1593. The day intake 1912 is
        // that rate times 1.2, rounded.
        man.calc();
        man.calcDayKcal();
        // 65 kg, 170 cm, 25 years; the woman's figures are checked through the screen.
        assertEquals(Arrays.asList(22.5f, 16.5f, 1593, 1912),
                Arrays.asList(man.getBmi(), man.getBodyFatRatio(), man.getBasalMetabolism(), man.getDayKcal()));
    }

    @Test
    public void exerciseShowsKilocaloriesAbove1000() {
        record("motion", "motion", "游泳", 1530);
        record("motion", "motion", "散步", 1000);
        heath();
        // 1530 shows as 1.5千卡 while exactly 1000 stays 1000卡, so only values above 1000 switch
        // units. The 2530 total shows as 2千卡.
        rows("运动", "游泳 1 1.5千卡", "散步 1 1000卡");
        assertEquals("今天约消耗2千卡", text(heath, R.id.tv_motion_consume));
    }

    /**
     * The screen is opened through TestSupport so closeAll destroys it. settle lets its first load
     * land.
     */
    private void heath() {
        heath = TestSupport.open(HeathActivity.class).get();
        settle();
    }

    private <T extends Activity> T open(int button, Class<T> type) {
        heath();
        heath.findViewById(button).performClick();
        return next(heath, type);
    }

    /**
     * The click may start the activity only after background work posts back, so this waits for
     * the intent before building that screen from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        T screen = TestSupport.next(from, type);
        settle();
        return screen;
    }

    /**
     * Robolectric does not pass results back by itself. The child must be finishing, and
     * receiveResult finds the parent's request by this intent, so its component must be the
     * child's class.
     */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /**
     * The title's parent is the clickable tab. The page's list loads on a worker, so this waits
     * until the adapter holds exactly size entries; a wrong size fails after TestSupport's 10 s
     * limit.
     */
    private static RecyclerView tab(CaloriesActivity calories, int index, int size) {
        ((View) ((SlidingTabLayout) calories.findViewById(R.id.tab_calories)).getTitleView(index).getParent()).performClick();
        settle();
        CaloriesFragment page = (CaloriesFragment) ((FragmentPagerAdapter) ((ViewPager) calories.findViewById(R.id.qvp_calories)).getAdapter()).getItem(index);
        TestSupport.waitFor(() -> CaloriesFragment.adapterOf(page).getData().size() == size);
        settle();
        return page.getView().findViewById(R.id.recycler_calories);
    }

    /** position -1: the header. */
    private static View row(RecyclerView list, int position) {
        settle();
        // The adapter counts its header rows first, so data position 0 sits after them and -1
        // reaches the last header. The row must already be bound, or no view holder is found.
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(header + position).itemView;
    }

    private static Dialog tapRow(RecyclerView list, int position, int view) {
        row(list, position).findViewById(view).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    private static void longPress(RecyclerView list, int position, String item) {
        row(list, position).performLongClick();
        settle();
        tap(ShadowDialog.getLatestDialog(), item);
    }

    private void delete(int position) {
        // Tapping the row's text opens a confirmation, and 确定 deletes. Positions count the meal
        // and motion titles too.
        tap(tapRow(heath.findViewById(R.id.recycler_home), position, R.id.qtv_item), "确定");
    }

    private static void ruler(Activity screen, int field, float dx, int button) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(R.id.ruler_view);
        // Frames run before the drag so the ruler is drawn, and after it so any motion has ended
        // before the button reads the value.
        frames(ruler, 40);
        drag(ruler, dx, 0, 1);
        frames(ruler, 40);
        dialog.findViewById(button).performClick();
        settle();
    }

    private static void drag(View view, float dx, float dy, int steps) {
        // Sends steps + 2 events, one second apart: a DOWN at (100, 300), steps MOVEs reaching the
        // full offset, and an UP at the last point. The slow pace keeps the release from flinging.
        // With steps 1 and dx 1200, these are DOWN at x 100, MOVE at 1300 and UP at 1300.
        for (int i = 0; i <= steps + 1; i++) {
            float f = Math.min(i, steps) / (float) steps;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, action, 100 + dx * f, 300 + dy * f, 0));
        }
    }

    private static void touch(View view, int action, long ms, float x) {
        // y stays at 300, and ms becomes the event time that the view's speed tracking uses.
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms, action, x, 300, 0));
    }

    /** Draws the view, then a frame after each 16 ms, as the screen would, while animations run. */
    private static void frames(View view, int count) {
        // The bitmap is at least 1×1 because Bitmap.createBitmap rejects a zero width or height
        // before layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.draw(canvas);
        }
    }

    private static void record(String flag, String type, String name, int calories) {
        // Saves a record directly, dated today as yyyy-MM-dd, with the amount "1", which the rows
        // show without a unit.
        RecordModel model = new RecordModel();
        model.setFlag(flag);
        model.setType(type);
        model.setName(name);
        model.setWeight("1");
        model.setCalories(calories);
        model.setTime(LocalDate.now().toString());
        model.save();
    }

    private static void confirm(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.qtv_sure).performClick();
        settle();
    }

    private void rows(String... expected) {
        List<String> want = Arrays.asList(expected);
        RecyclerView list = heath.findViewById(R.id.recycler_home);
        // If waitFor fails, the assertion in finally replaces its generic failure with one that
        // shows the actual rows.
        try {
            TestSupport.waitFor(() -> shown(list).equals(want));
        } finally {
            assertEquals(want, shown(list));
        }
    }

    /** Entries as shown: a title, "name amount calories" or "name content". */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // A HomeModel of item type 0 is a meal or motion title and shows only its name.
            if (o instanceof CaloriesModel c) shown.add(c.getName() + " " + c.getContent());
            else if (o instanceof HomeModel m) shown.add(m.getItemType() == 0 ? m.getName()
                    : m.getName() + " " + m.getWeight() + " " + m.getCalories());
        }
        return shown;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(screen, id));
        return texts;
    }

    private static void tap(Dialog dialog, String label) {
        // Takes the first TextView with exactly this label, then walks up to the nearest clickable
        // parent, since a dialog item may carry its text in a child.
        View view = find(dialog.getWindow().getDecorView(),
                v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /**
     * Depth-first: a parent is checked before its children, the first match is returned, and null
     * means no match.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static void settle() {
        // Moves the looper's clock 100 ms without real waiting, which runs posted and briefly
        // delayed UI work. Results from worker threads still need waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
