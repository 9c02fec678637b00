/*
 * Tests the step target screens under Robolectric against the LitePal store. CalenderActivity
 * lists the targets of the selected date and marks dates that have one, and TargetActivity is the
 * form that adds or edits a target. Rows are written directly with store, then screens are opened,
 * and the adapter data, snackbar and toasts are read. The AdsOn rule turns ads on, so opening a
 * form from the calendar goes through openForm, which polls for the started activity. After a form
 * saves, the calendar controller is paused and resumed so that its list reloads from the store.
 */
package com.pelleno.adde.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.BaseCalendar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.CalenderActivity;
import com.pelleno.adde.activity.TargetActivity;
import com.pelleno.adde.adapter.TargetAdapter;
import com.pelleno.adde.entity.TargetModel;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jkxin.dzz.sjfan.R;

/** Step targets by date: CalenderActivity's list and TargetActivity's form. */
@RunWith(RobolectricTestRunner.class)
public class TargetsTest {
    /**
     * Today's date is fixed when the test instance is built and used for both stored rows and
     * expected dates.
     */
    private final LocalDate today = new LocalDate();
    @Rule
    public final TestSupport.AdsOn adsOn = new TestSupport.AdsOn();
    /**
     * The controller is kept so that tests can pause and resume the calendar after a save.
     */
    private ActivityController<CalenderActivity> calendar;

    @Test
    public void listsTheSelectedDatesTargetsNewestFirstAndMarksTheirDates() {
        LocalDate next = today.plusMonths(1);
        store("早操", today);
        store("晨跑", today);
        store("夜跑", next);
        CalenderActivity c = openCalendar();
        BaseCalendar view = c.findViewById(R.id.miui10Calendar);
        assertEquals(today.toString("yyyy年MM月dd日"), text(c, R.id.tv_date));
        // Both of today's targets come back newest first: 晨跑, stored after 早操, is listed first.
        assertEquals(List.of("晨跑", "早操"), titles(c));
        List<String> red = new ArrayList<>();
        // This Canvas records only text drawn in opaque red; on this page exactly one such text,
        // 笔记, is drawn, marking the date with targets.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getColor() == 0xffff0000) red.add(text);
            }
        });
        assertEquals(List.of("笔记"), red);

        // Paging to the next month moves the selection to the same day of that month, so the list
        // shows that date's target.
        view.toNextPager();
        idle();
        assertEquals(next.toString("yyyy年MM月dd日"), text(c, R.id.tv_date));
        assertEquals(List.of("夜跑"), titles(c));
        // The add button passes the selected date as ISO text and its lunar month and day in
        // Chinese.
        Intent add = openForm(c, -1).getIntent();
        assertEquals(next.toString(), add.getStringExtra("date"));
        Lunar lunar = Solar.fromYmd(next.getYear(), next.getMonthOfYear(), next.getDayOfMonth()).getLunar();
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), add.getStringExtra("dateLunar"));

        // One more month on there are no targets: the data is empty and the adapter shows its
        // empty view.
        view.toNextPager();
        idle();
        assertEquals(List.of(), titles(c));
        assertTrue(adapter(c).hasEmptyView());
    }

    @Test
    public void addSavesAFullFormForTheSelectedDateAndTheListShowsIt() {
        CalenderActivity c = openCalendar();
        TargetActivity form = openForm(c, -1);
        // The note, the last field, is left empty, and the save still succeeds.
        fill(form, "游泳", "体育馆", "1小时", "5000", "100", "");
        save(form);
        assertTrue(form.isFinishing());
        // Pausing and resuming makes the calendar reload its list from the store.
        calendar.pause().resume();
        idle();
        assertEquals(List.of("游泳"), titles(c));
    }

    @Test
    public void editFillsTheFormAndUpdatesThatDatesRow() {
        store("晨跑", today);
        CalenderActivity c = openCalendar();
        // Clicking row 0 opens the form filled from that row's target.
        TargetActivity form = openForm(c, 0);
        assertEquals("晨跑", text(form, R.id.et_title));
        ((EditText) form.findViewById(R.id.et_title)).setText("快走");
        save(form);
        calendar.pause().resume();
        idle();
        assertEquals(List.of("快走"), titles(c));
        // There is still one row, so the edit updated the stored row instead of adding one.
        assertEquals(1, LitePal.findAll(TargetModel.class).size());
    }

    @Test
    public void saveChecksSensitiveWordsFirstThenEachFieldInScreenOrder() {
        TargetActivity form = newForm();
        // A sensitive word in the title fails before any field check, and the message appears in a
        // snackbar.
        fill(form, "赌博", "", "", "", "", "");
        save(form);
        assertEquals("输入有误,敏感词汇", text(form, R.id.snackbar_text));
        // A sensitive word in the note is caught too, and because that check comes first, no field
        // toast appears.
        fill(form, "跑步", "", "", "", "", "毒品");
        ShadowToast.reset();
        save(form);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A single space counts as not entered. Each pass fills one more field in screen order, so
        // each save reports the next field still blank.
        String[] input = {" ", " ", " ", " ", " ", ""};
        String[] values = {"跑步", "公园", "30分钟", "8000", "10"};
        String[] toasts = {"未输入运动主题", "未输入运动地点", "未输入运动时长", "未设置目标步数", "未填入当前步数"};
        for (int i = 0; i < toasts.length; i++) {
            fill(form, input);
            save(form);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            input[i] = values[i];
        }
        // No save passed, so the form stays open and the store stays empty.
        assertFalse(form.isFinishing());
        assertTrue(LitePal.findAll(TargetModel.class).isEmpty());
    }

    @Test
    public void aNewFormOnADateWithATargetUpdatesThatRowOnly() {
        // Today already has 晨跑 and tomorrow has 夜跑; the new form for today overwrites today's row
        // and leaves tomorrow's alone.
        store("晨跑", today);
        store("夜跑", today.plusDays(1));
        TargetActivity form = newForm();
        fill(form, "游泳", "体育馆", "1小时", "5000", "100", "备注");
        save(form);
        // Rows are ordered by id, so row 0 is the first stored row, today's.
        List<TargetModel> rows = LitePal.order("id").find(TargetModel.class);
        assertEquals("游泳 5000 夜跑", rows.get(0).getTitle() + " " + rows.get(0).getStep() + " " + rows.get(1).getTitle());
        assertEquals(2, rows.size());
    }

    private CalenderActivity openCalendar() {
        calendar = TestSupport.open(CalenderActivity.class);
        idle();
        return calendar.get();
    }

    /** Clicks the add button (row -1) or a list row, then waits for the ad to close. */
    private static TargetActivity openForm(CalenderActivity c, int row) {
        RecyclerView rv = c.findViewById(R.id.rv);
        (row < 0 ? c.findViewById(R.id.qib_add) : rv.getChildAt(row)).performClick();
        TestSupport.waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        return TestSupport.next(c, TargetActivity.class);
    }

    private TargetActivity newForm() {
        // The form is opened with only a date extra, as the add button opens it.
        return TestSupport.open(TargetActivity.class, new Intent().putExtra("date", today.toString())).get();
    }

    private static void fill(TargetActivity form, String... values) {
        // Values map to fields in this order: title, place, duration, target steps, current steps,
        // note; each call passes all six.
        int[] ids = {R.id.et_title, R.id.et_place, R.id.et_time, R.id.et_man, R.id.et_now, R.id.et_content};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
    }

    private static void save(TargetActivity form) {
        // Saving is triggered by the top bar's left image, and the looper is then idled so the
        // save's posted work runs.
        form.findViewById(R.id.top_bar_left_image).performClick();
        idle();
    }

    private static void store(String title, LocalDate date) {
        // The place, duration and step values are fixed, so only the title and date vary between
        // stored rows.
        TargetModel t = new TargetModel();
        t.setTitle(title);
        t.setPlace("公园");
        t.setTime("30分钟");
        t.setStep("8000");
        t.setNow("100");
        t.setDate(date.toString());
        t.save();
    }

    private static TargetAdapter adapter(CalenderActivity c) {
        return (TargetAdapter) ((RecyclerView) c.findViewById(R.id.rv)).getAdapter();
    }

    private static List<String> titles(CalenderActivity c) {
        return adapter(c).getData().stream().map(TargetModel::getTitle).collect(Collectors.toList());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
