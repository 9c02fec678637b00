/*
 * Shows a health-record screen with a quick-entry form, a strip of category tabs, summary counters
 * and a list of saved records stored through LitePal. Saving here, toggling the flag, deleting and
 * resuming the screen each end in reloadRecords, which re-reads all rows newest id first,
 * recomputes the counters and then rebuilds filteredRecords for the adapter. Two category values
 * are kept apart: currentCategory is what the quick-entry form saves, while selectedCategory only
 * decides which records the list shows. The adapter must exist before any refresh, because
 * applyFilter hands the list to it.
 */
package com.pelleno.adde.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.InspirationAdapter;
import com.pelleno.adde.entity.InspirationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jkxin.dzz.sjfan.R;

import org.litepal.LitePal;

/**
 * 健康记录相关
 */
public class InspirationActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_inspiration)
    EditText etInspiration;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.tv_mood)
    TextView tvMood;

    @BindView(R.id.btn_save)
    TextView btnSave;

    @BindView(R.id.rv_inspirations)
    RecyclerView rvInspirations;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_today)
    TextView tvToday;

    @BindView(R.id.tv_important)
    TextView tvImportant;

    @BindView(R.id.tv_streak)
    TextView tvStreak;

    @BindView(R.id.tv_record_count)
    TextView tvRecordCount;

    @BindView(R.id.ll_categories)
    LinearLayout llCategories;
    /**
     * All rows read from the database. Each reloadRecords call replaces it wholesale, and the
     * counters are computed from it.
     */
    private List<InspirationModel> records = new ArrayList<>();

    /**
     * The subset of records that matches selectedCategory. The adapter is given this same list
     * object, so it is cleared and refilled in place rather than reassigned.
     */
    private List<InspirationModel> filteredRecords = new ArrayList<>();

    /**
     * List filter only. The value "全部" turns off category matching in applyFilter, and any other
     * value must equal a record's category exactly.
     */
    private String selectedCategory = "全部";

    @BindView(R.id.category_all)
    TextView tagAll;


    /**
     * Options for the quick-entry category dialog, with one tab each in buildCategoryTabs. The
     * dialog's item index maps straight into this array.
     */
    private String[] categories = {"血压", "血糖", "心率", "其他"};
    private String[] moods = {"正常", "偏高", "偏低", "需注意", "紧急"};

    /**
     * Category stamped on records saved from this screen. It starts at the first entry of
     * categories and changes only through the dialog, never through the tabs.
     */
    private String currentCategory = "血压";
    private InspirationAdapter adapter;

    /**
     * Day key for counting and streaks. Formatting both sides with it compares calendar days in
     * the device's default time zone and ignores the time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("健康记录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        tvCategory.setOnClickListener(v -> onCategoryClick(v));
        tvMood.setOnClickListener(v -> onMoodClick(v));
        btnSave.setOnClickListener(v -> onSaveClick(v));

        // 列表初始化
        rvInspirations.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new InspirationAdapter();
        rvInspirations.setAdapter(adapter);
        // Row callbacks. Each handler works from the model itself and leaves the position argument
        // unused.
        adapter.setListener(new InspirationAdapter.InspirationListener() {
            @Override
            public void onEdit(InspirationModel model, int position) {
                // Passing the row's model makes the edit screen open in edit mode. The list picks
                // up the changes in onResume when it returns.
                Intent intent = new Intent(context, InspirationEditActivity.class);
                intent.putExtra("model", model);
                startActivity(intent);
            }

            @Override
            public void onImportant(InspirationModel model, int position) {
                // Flips the flag, persists it and reloads, so the flagged counter and the list
                // show the new value before the toast reads it back.
                model.setImportant(!model.isImportant());
                model.save();
                refresh();
                showToast(model.isImportant() ? "已标记为异常 ✨" : "已取消标记");
            }

            @Override
            public void onDelete(InspirationModel model, int position) {
                confirmDelete(model, position);
            }
        });

        // 分类标签
        buildCategoryTabs();

        // FAB -> 编辑页
        fabAdd.setOnClickListener(v -> onAddClick(v));

        refresh();
    }

    /**
     * 保存事件
     */
    private void onSaveClick(View v) {
        saveRecord();
    }

    /**
     * 选择状态点击
     */
    private void onMoodClick(View v) {
        showMoodDialog();
    }

    /**
     * 选择分类点击
     */
    private void onCategoryClick(View v) {
        showCategoryDialog();
    }

    /**
     * 返回点击按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return from InspirationEditActivity so that new or edited records appear.
        refresh();
    }

    private void saveRecord() {
        String content = etInspiration.getText().toString().trim();
        // Empty or whitespace-only input saves nothing. Instead the field shakes: right 10px, then
        // shakeInput and resetInputPosition carry it to -10 and back to 0, 50 ms per step.
        if (content.isEmpty()) {
            etInspiration.animate()
                    .translationX(10)
                    .setDuration(50)
                    .withEndAction(this::shakeInput)
                    .start();
            showToast("请输入测量数值 ✨");
            return;
        }

        InspirationModel m = new InspirationModel();
        m.setContent(content);
        m.setCategory(currentCategory);
        // The status is whatever text tvMood currently shows, so before any pick it is the
        // layout's initial text.
        m.setMoodEmoji(tvMood.getText().toString());
        m.setCreateTime(new Date());
        m.setImportant(false);
        m.setArchived(false);
        // New rows start unflagged and unarchived. After the save the field is cleared and refresh
        // reads the row back from the database.
        m.save();

        etInspiration.setText("");

        // Pulses the button to 110% over 200 ms, then resetSaveButton scales it back.
        btnSave.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(200)
                .withEndAction(this::resetSaveButton)
                .start();

        showToast("记录已留存 ✨");
        refresh();
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载记录
     */
    private void reloadRecords() {
        // 读取所有记录
        records = LitePal.order("id desc").find(InspirationModel.class);

        // 更新统计
        updateStats();

        // 过滤
        applyFilter();
    }


    /**
     * The single reload entry point, which delegates to reloadRecords. That method reads, then
     * updates the stats, then filters, so the stats always come from the full list and never from
     * the filtered one.
     */
    private void refresh() {
        reloadRecords();
    }

    /**
     * Fills llCategories with tagAll first, then one tab per categories entry in array order.
     * removeAllViews runs first so the tabs do not double if this runs again.
     */
    private void buildCategoryTabs() {
        tagAll.setOnClickListener(this::onAllTagClick);

        llCategories.removeAllViews();
        llCategories.addView(tagAll);

        // 添加其他标签
        for (String category : categories) {
            TextView tagView = createCategoryView(category);
            llCategories.addView(tagView);
        }


    }

    private void showCategoryDialog() {

        // item事件
        new AlertDialog.Builder(this)
                .setTitle("选择测量类型")
                .setItems(categories, this::onCategorySelected)
                .show();
    }

    private void showMoodDialog() {
        // item事件
        new AlertDialog.Builder(this)
                .setTitle("选择状态")
                .setItems(moods, this::onMoodSelected)
                .show();
    }


    /**
     * Resets tagAll and every TextView child of llCategories to the light style, then marks only
     * the selected view. After buildCategoryTabs, tagAll is itself one of those children.
     */
    private void highlightCategory(TextView selected) {

        // 清除全部选中状态
        tagAll.setBackgroundResource(R.drawable.bg_category_light);
        tagAll.setTextColor(0xFF666666);

        // 其他
        for (int i = 0; i < llCategories.getChildCount(); i++) {
            View child = llCategories.getChildAt(i);
            if (child instanceof TextView) {
                child.setBackgroundResource(R.drawable.bg_category_light);
                ((TextView) child).setTextColor(0xFF666666);
            }
        }

        selected.setBackgroundResource(R.drawable.bg_category_selected);
        selected.setTextColor(Color.WHITE);
    }

    /**
     * Shows the placeholder instead of the list whenever the current filter matches nothing, for
     * example a category tab with no records.
     */
    private void updateEmptyState() {
        if (filteredRecords.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvInspirations.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvInspirations.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The counters cover all records whatever tab is selected. Example: three rows, two created
     * today and one flagged, give total 3, today 2 and flagged 1. A row without createTime counts
     * toward total and flagged but never toward today.
     */
    private void updateStats() {
        int total = records.size();
        String today = dateFormat.format(new Date());
        int todayCount = 0;
        int important = 0;
        for (InspirationModel m : records) {
            if (m.isImportant()) important++;
            if (m.getCreateTime() != null && dateFormat.format(m.getCreateTime()).equals(today)) {
                todayCount++;
            }
        }

        int streak = calculateStreak();

        tvTotal.setText(String.valueOf(total));
        tvToday.setText(String.valueOf(todayCount));
        tvImportant.setText(String.valueOf(important));
        tvStreak.setText(String.valueOf(streak));
    }

    /**
     * Counts consecutive calendar days ending today that have at least one record, looking back at
     * most 365 days. Example: records today, yesterday and three days ago give 2, because the day
     * before yesterday has none. With no record today the result is 0.
     */
    private int calculateStreak() {
        if (records.isEmpty()) return 0;
        Set<String> days = new HashSet<>();
        for (InspirationModel m : records) {
            if (m.getCreateTime() != null) {
                days.add(dateFormat.format(m.getCreateTime()));
            }
        }
        List<String> dayList = new ArrayList<>(days);
        Collections.sort(dayList);
        // 从今天起向前连续计算，最多一年
        Calendar cal = Calendar.getInstance();
        int streak = 0;
        // Each matching day steps the calendar back one day. The first day without a record ends
        // the count.
        for (int i = 0; i < 365; i++) {
            String d = dateFormat.format(cal.getTime());
            if (dayList.contains(d)) {
                streak++;
                cal.add(Calendar.DAY_OF_YEAR, -1);
            } else {
                break;
            }
        }
        return streak;
    }

    /**
     * Builds one filter tab in the unselected style. setPadding and setMargins take pixels, so p =
     * 8 gives 32px of padding sideways, 8px vertically and an 8px right margin. Text size 13 is in
     * sp.
     */
    private TextView createCategoryView(String name) {
        TextView tv = new TextView(this.context);
        tv.setText(name);
        tv.setTextSize(13);
        int p = 8;
        tv.setPadding(p * 4, p, p * 4, p);
        tv.setBackgroundResource(R.drawable.bg_category_light);
        tv.setTextColor(0xFF666666);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, p, 0);
        tv.setLayoutParams(lp);

        // The lambda captures tv and name, so a tap highlights this tab and filters by its exact
        // label.
        tv.setOnClickListener(v -> selectCategory(tv, name, v));
        return tv;
    }

    private void selectCategory(TextView tv, String name, View v) {
        highlightCategory(tv);
        selectedCategory = name;
        applyFilter();
    }

    /**
     * Rebuilds filteredRecords from records. "全部" copies every row in order, and any other value
     * keeps only rows whose category equals it, skipping null categories. It then updates the
     * empty view, pushes the list to the adapter and shows the count, e.g. 4 matches show "4条".
     */
    private void applyFilter() {
        filteredRecords.clear();
        if (selectedCategory.equals("全部")) {
            filteredRecords.addAll(records);
        } else {
            for (InspirationModel m : records) {
                if (m.getCategory() != null && selectedCategory.equals(m.getCategory())) {
                    filteredRecords.add(m);
                }
            }
        }

        updateEmptyState();

        // 列表刷新
        adapter.setList(filteredRecords);
        adapter.notifyDataSetChanged();
        // 记录数
        tvRecordCount.setText(filteredRecords.size() + "条");
    }

    /**
     * Asks before deleting. Cancel only closes the dialog, while the negative-styled action passes
     * the row's model to deleteRecord.
     */
    private void confirmDelete(InspirationModel m, int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage("确定要删除这条记录吗？");
        builder.addAction("取消", (dialog, which) -> dialog.dismiss());
        builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> deleteRecord(m, dialog, index)).show();
    }

    /**
     * Removes the row from the visible list first so the adapter can animate the removal at that
     * index. It then deletes the database row by id and reloads, which rebuilds filteredRecords
     * and the counters from scratch. An index of -1 skips the list step, and only the database
     * delete runs.
     */
    private void deleteRecord(InspirationModel m, QMUIDialog dialog, int index) {
        int idx = filteredRecords.indexOf(m);
        if (idx != -1) {
            filteredRecords.remove(idx);
            adapter.notifyItemRemoved(idx);
        }
        LitePal.delete(InspirationModel.class, m.getId());
        reloadRecords();
        showToast("已删除");
        dialog.dismiss();
    }

    /**
     * Second shake step, chained from the first step in saveRecord.
     */
    private void shakeInput() {
        etInspiration.animate()
                .translationX(-10)
                .setDuration(50)
                .withEndAction(this::resetInputPosition)
                .start();
    }

    private void resetInputPosition() {
        etInspiration.animate()
                .translationX(0)
                .setDuration(50)
                .start();
    }

    /**
     * End of the save pulse, which restores normal scale over 200 ms.
     */
    private void resetSaveButton() {
        btnSave.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .start();

    }

    /**
     * Required by BaseAdActivity; this screen adds no behaviour when it is called.
     */
    @Override
    protected void onAdDismissed() {
    }

    private void onAllTagClick(View v) {
        highlightCategory(tagAll);
        selectedCategory = "全部";
        applyFilter();
    }

    /**
     * which indexes the same categories array the dialog listed, so it stays in range. This sets
     * the category for new records only, not the list filter.
     */
    private void onCategorySelected(DialogInterface d, int which) {
        currentCategory = categories[which];
        tvCategory.setText(currentCategory);
    }

    private void onAddClick(View v) {
        // 跳转到编辑页
        Intent intent = new Intent(context, InspirationEditActivity.class);
        startActivity(intent);
    }

    private void onMoodSelected(DialogInterface d, int which) {
        // Only the label changes. saveRecord later reads this text as the record's status.
        tvMood.setText(moods[which]);
    }
}
