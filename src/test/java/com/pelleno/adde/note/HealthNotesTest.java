/*
 * Exercises the health-notes screens under Robolectric: InspirationActivity's inline entry, its
 * type and state pickers, marking and deleting rows, its summary counts and type tabs, and the
 * separate editor InspirationEditActivity. The AdsOn rule from TestSupport wraps each test. Notes
 * are either entered through the UI or written straight to the database by store, with a creation
 * day relative to today. Helpers read the summary views and the list's first row as space-joined
 * strings, so one assertion checks several views. Every click runs the main looper to idle, so
 * posted UI work is done before the next check.
 */
package com.pelleno.adde.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelleno.adde.MainActivity;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.InspirationActivity;
import com.pelleno.adde.activity.InspirationEditActivity;
import com.pelleno.adde.adapter.InspirationAdapter;
import com.pelleno.adde.entity.InspirationModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jkxin.dzz.sjfan.R;

/** Health notes: InspirationActivity's list, counts and type tabs, and InspirationEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class HealthNotesTest {
    /**
     * As a public rule field, it is run by JUnit around every test in the class.
     */
    @Rule
    public final TestSupport.AdsOn adsOn = new TestSupport.AdsOn();

    @Test
    public void notesAreSavedWithTypeAndStateThenMarkedAndDeletedFromTheNoteTab() {
        MainActivity main = open(MainActivity.class).get();
        // The note tab's button starts InspirationActivity, which follow waits for and then opens.
        clickText(main.findViewById(R.id.tab_main), "记录");
        main.findViewById(R.id.note_btn).performClick();
        InspirationActivity a = follow(main, InspirationActivity.class);
        // Saving with no value entered only shows a toast.
        click(a.findViewById(R.id.btn_save));
        assertEquals("请输入测量数值 ✨", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_inspiration)).setText("6.1");
        // Picks item 1 in both the type dialog and the state dialog, which gives 血糖 and 偏高 in the
        // saved row.
        for (int id : new int[]{R.id.tv_category, R.id.tv_mood}) {
            click(a.findViewById(id));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        }
        click(a.findViewById(R.id.btn_save));
        assertEquals("记录已留存 ✨", ShadowToast.getTextOfLatestToast());
        assertEquals("血糖 偏高 6.1", row(a));

        click(rowView(a, R.id.btn_important));
        assertEquals("已标记为异常 ✨", ShadowToast.getTextOfLatestToast());
        // After marking, total, today, marked and streak are each 1, and one row is shown.
        assertEquals("1 1 1 1 1条", counts(a));
        click(rowView(a, R.id.btn_delete));
        // Delete asks for confirmation; clicking the dialog's 删除 removes the note, and every count
        // drops back to 0.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("0 0 0 0 0条", counts(a));
    }

    @Test
    public void editorAddsANoteThenEditsItsRow() {
        ActivityController<InspirationActivity> list = open(InspirationActivity.class);
        InspirationActivity a = list.get();
        click(a.findViewById(R.id.fab_add));
        InspirationEditActivity edit = follow(a, InspirationEditActivity.class);
        EditText value = edit.findViewById(R.id.et_content);
        assertEquals("", value.getText().toString());
        // An empty value sets an error on the field and keeps the editor open.
        click(edit.findViewById(R.id.btn_save));
        assertEquals("请填写测量数值", value.getError().toString());
        assertFalse(edit.isFinishing());

        value.setText("72");
        // With the type and state left unchanged, the note is saved as 血压 and 正常.
        saveAndReturn(edit, list);
        click(rowView(a, R.id.btn_edit));
        edit = follow(a, InspirationEditActivity.class);
        value = edit.findViewById(R.id.et_content);
        assertEquals("72", value.getText().toString());
        value.setText("80");
        saveAndReturn(edit, list);
        assertEquals("血压 正常 80", row(a));
        // Editing did not add a second note, so total is still 1, and marked is 0 because no row
        // was marked.
        assertEquals("1 1 0 1 1条", counts(a));
    }

    @Test
    public void streakCountsConsecutiveDaysEndingToday() {
        // Notes from yesterday and three days ago give a streak of 0 with none today; once today
        // is added, today and yesterday run in a row, so the streak is 2, and the gap two days ago
        // cuts off the older note.
        store("血压", -1);
        store("血压", -3);
        assertEquals("0", text(open(InspirationActivity.class).get(), R.id.tv_streak));
        store("血压", 0);
        assertEquals("2", text(open(InspirationActivity.class).get(), R.id.tv_streak));
    }

    @Test
    public void typeTabsShowOnlyThatTypeAndAllShowsEvery() {
        store("血压", 0);
        store("血糖", 0);
        store("血糖", -1);
        InspirationActivity a = open(InspirationActivity.class).get();
        clickText(a.findViewById(R.id.ll_categories), "血糖");
        assertEquals("[血糖, 血糖] 2条", shown(a));
        // The 心率 tab has no notes, so its list is empty and the empty-state view shows.
        clickText(a.findViewById(R.id.ll_categories), "心率");
        assertEquals("[] 0条", shown(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        clickText(a.findViewById(R.id.ll_categories), "全部");
        assertEquals("[血糖, 血糖, 血压] 3条", shown(a));
    }

    /**
     * Opens the screen through TestSupport and runs the main looper to idle, so its first load
     * finishes before the caller reads views.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = TestSupport.open(type);
        idle();
        return controller;
    }

    /**
     * Waits until from has started some activity, then lets TestSupport.next open it as type.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.next(from, type);
    }

    /** Saves in the editor, lets its closing animation end, returns to the list. */
    private static void saveAndReturn(InspirationEditActivity edit, ActivityController<InspirationActivity> list) {
        click(edit.findViewById(R.id.btn_save));
        // One second of looper time must be enough for isFinishing to turn true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        // Pausing and resuming the list makes it show the saved or edited row.
        list.pause().resume();
        idle();
    }

    /**
     * Saves a note of the given type with fixed content, dated days from now (negative for the
     * past), without going through the UI.
     */
    private static void store(String type, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        InspirationModel m = new InspirationModel();
        m.setContent("120/80");
        m.setCategory(type);
        m.setCreateTime(day.getTime());
        m.save();
    }

    /** Total, today, marked, streak and the shown count. */
    private static String counts(Activity a) {
        String s = "";
        // Each value is prefixed with a space and the result trimmed, so the five views read as,
        // for example, 1 1 1 1 1条.
        for (int id : new int[]{R.id.tv_total, R.id.tv_today, R.id.tv_important, R.id.tv_streak, R.id.tv_record_count}) s += " " + text(a, id);
        return s.trim();
    }

    /**
     * Lists the category of each note in the adapter's data, followed by the shown count, for
     * example [血糖, 血糖] 2条.
     */
    private static String shown(Activity a) {
        List<String> types = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.rv_inspirations);
        for (InspirationModel m : ((InspirationAdapter) rv.getAdapter()).getData()) types.add(m.getCategory());
        return types + " " + text(a, R.id.tv_record_count);
    }

    private static View rowView(Activity a, int id) {
        // Looks inside the list's first laid-out child, so it sees only the top row.
        return ((RecyclerView) a.findViewById(R.id.rv_inspirations)).getChildAt(0).findViewById(id);
    }

    /** The first row's type, state and value. */
    private static String row(Activity a) {
        String s = "";
        for (int id : new int[]{R.id.tv_category, R.id.tv_mood, R.id.tv_content}) s += " " + ((TextView) rowView(a, id)).getText();
        return s.trim();
    }

    /** Clicks the view showing exactly this text, or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so the exact-text filter picks
        // the right view; get throws if none matches, and the cast assumes every match is a
        // TextView.
        View v = found.stream().filter(f -> text.equals(((TextView) f).getText().toString())).findFirst().get();
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    private static void click(View v) {
        // Every click is followed by a full idle of the main looper.
        v.performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
