/*
 * Lists the targets saved for a chosen calendar day and opens TargetActivity to add or edit one.
 * Picking a day in the Miui10Calendar stores it as "yyyy-MM-dd" in currentDate, shows it in tvDate
 * and reloads the list from LitePal; onResume reloads it again. A click on add or on a list item
 * records what to open in pendingAction or selectedTarget, then calls showFullScreenThenOpen.
 * openTargetEditor, posted from onAdDismissed, reads those two fields, starts TargetActivity and
 * clears them.
 */
package com.pelleno.adde.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.TargetAdapter;
import com.pelleno.adde.entity.TargetModel;

import e.g.l.e_2;
import e.g.o.d_2;
import e.g.p.c_2;

import org.joda.time.LocalDate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkxin.dzz.sjfan.R;

import org.litepal.LitePal;

public class CalenderActivity extends BaseAdActivity {
    @BindView(R.id.miui10Calendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Date string used as the LitePal "date=?" key and passed on to TargetActivity.
     */
    private String currentDate;
    private String lunarDate;
    /**
     * 1 means the add button was pressed and -1 means nothing is pending; openTargetEditor resets
     * it.
     */
    private int pendingAction = -1;
    /**
     * List item chosen for editing, or null when there is none.
     */
    private TargetModel selectedTarget;
    private TargetAdapter targetAdapter;
    @Override
    protected int getLayoutId() { return R.layout.activity_calender; }
    @Override protected void initViews() {
        topBar.setTitle("目标管理");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        List<String> markedDateList = Arrays.asList("2018-10-01", "2018-11-19", "2018-11-20", "2018-05-23", "2019-01-01", "2018-12-23");
        miui10Calendar.setCheckMode(e.g.l.d_2.SINGLE_DEFAULT_CHECKED);
        ((d_2)miui10Calendar.getCalendarPainter()).m(markedDateList);
        e.g.k.b todayLunar = c_2.a(new LocalDate()).b;
        currentDate = todayLunar.g + todayLunar.f;
        miui10Calendar.setOnCalendarChangedListener(new e.g.n.a() {
            @Override
            public void a(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, e_2 pagerInitialize) {
                // A null date only blanks tvDate; currentDate and the list keep the previous day.
                if (localDate != null) {
                    e.g.k.b lunar = c_2.a(localDate).b;
                    lunarDate = lunar.g + lunar.f;
                    tvDate.setText(localDate.toString("yyyy年MM月dd日"));
                    currentDate = localDate.toString("yyyy-MM-dd");
                    reloadTargets();
                } else { tvDate.setText(""); } }
        });
        qibAdd.setOnClickListener(this::onAddClick);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        targetAdapter = new TargetAdapter();
        rv.setAdapter(targetAdapter);
        targetAdapter.setOnItemClickListener((adapterView, view, position) -> onTargetItemClick(adapterView, view, position));
        targetAdapter.setEmptyView(R.layout.empty_view);
        reloadTargets();
        loadMarkedDates();
    }
    @Override protected void onAdDismissed() {
        super.onAdDismissed();
        // Posted to the top bar so the editor starts after the current callback returns rather
        // than inside it.
        topBar.post(() -> openTargetEditor());
    }
    /**
     * Marks each day that has a target. Both maps grow with each target and are passed to the
     * calendar painter again on every pass, so afterwards the painter holds one entry per distinct
     * date. Nothing is set when the table is empty.
     */
    private void loadMarkedDates() {
        List<TargetModel> targetList = LitePal.findAll(TargetModel.class);
        if (targetList.size() > 0) {
            Map<String, String> contentMap = new HashMap<>();
            Map<String, Integer> backColorMap = new HashMap<>();
            for (TargetModel targetModel : targetList) {
                d_2 calendarPainter = (d_2)miui10Calendar.getCalendarPainter();
                contentMap.put(targetModel.getDate(), "笔记");
                calendarPainter.o(contentMap);
                backColorMap.put(targetModel.getDate(), Color.RED);
                calendarPainter.n(backColorMap); } }
    }
    private void openTargetEditor() {
        // Add takes precedence over an item selection; with pendingAction at -1 and no
        // selectedTarget, nothing is started.
        if (pendingAction == 1)
            TargetActivity.startNew(context, currentDate, lunarDate);
        else if (selectedTarget != null)
            TargetActivity.startEdit(context, selectedTarget, currentDate, lunarDate);
        // Clearing both fields means a later ad dismissal without a new click opens nothing.
        selectedTarget = null;
        pendingAction = -1;
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private void onBackClick(View view) { finish(); }
    private void onAddClick(View view) { pendingAction = 1; showFullScreenThenOpen(); }
    /**
     * Item clicks leave pendingAction at -1, so openTargetEditor takes the edit branch.
     */
    private void onTargetItemClick(BaseQuickAdapter adapter, View view, int position) { selectedTarget = targetAdapter.getItem(position);
        showFullScreenThenOpen(); }
    /**
     * Reloading on return makes targets added or edited in TargetActivity appear.
     */
    @Override public void onResume() { super.onResume(); reloadTargets(); }
    private void reloadTargets() {
        // Newest first by id, keeping only rows whose date equals currentDate.
        List<TargetModel> target = LitePal.order("id desc").where("date=?", currentDate).find(TargetModel.class);
        targetAdapter.setNewInstance(target);
    }
}
