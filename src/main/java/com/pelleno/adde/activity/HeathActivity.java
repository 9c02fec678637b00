/*
 * Screen for one day's diet and exercise: it shows body-index figures read from shared
 * preferences, per-meal intake totals and exercise consumption summed from LitePal RecordModel
 * rows for the current date, and a list of those rows grouped under title rows. Editing happens in
 * other activities started through a single ActivityResultLauncher, and each OK result carries a
 * "flag" extra that picks which part of the screen to refresh. Meal and exercise buttons first
 * record the pressed view in clickedView and call showFullScreenThenOpen; onAdDismissed later
 * reads clickedView to decide which CaloriesActivity request to launch. Deleting a list row
 * removes the database record, refreshes the matching total and removes the row from the adapter.
 * Views are looked up through findCachedViewById.
 */
package com.pelleno.adde.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.entity.BodyIndexModel;
import com.pelleno.adde.entity.HomeModel;
import com.pelleno.adde.entity.RecordModel;
import com.pelleno.adde.util.SharedPrefsHelper;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import jkxin.dzz.sjfan.R;

import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.litepal.LitePal;

@SuppressLint("SetTextI18n")
public final class HeathActivity extends BaseAdActivity {

    private HomeAdapter mAdapter;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Produces the value stored in and queried against the records' time column, e.g. "2024-03-05"
     * style text, so both sides must use this same pattern.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Set once here and never advanced in this class, so every query uses the date on which the
     * activity was created.
     */
    private final Calendar mCalendar;
    /**
     * Backed by the "BodyIndex" preferences file; created in initViews, so no method that reads it
     * may run before initViews.
     */
    private SharedPrefsHelper mSpUtils;
    private BodyIndexModel mBodyIndexModel;
    /**
     * Holds the button pressed before showFullScreenThenOpen until onAdDismissed consumes it; null
     * means nothing is pending.
     */
    private View clickedView;

    /**
     * Raw map from boxed view id to View, created lazily on first lookup.
     */
    private HashMap viewCache;

    public HeathActivity() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar))
                .setTitle("开始运动");
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar))
                .addLeftBackImageButton()
                .setOnClickListener(v -> finish());
        // Must exist before the first posted refresh below, because loadBodyIndex and the
        // "display" result both read from it.
        mSpUtils = new SharedPrefsHelper(context, "BodyIndex");
        // Registered during initViews so it is in place before any button can launch a screen;
        // every child screen returns here.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Cancelled or failed results change nothing; a missing "flag" extra is
                    // ignored the same way.
                    if (result.getResultCode() != Activity.RESULT_OK) return;
                    String flag = result.getData()
                            != null ? result.getData().getStringExtra("flag") : null;
                    if (flag == null)
                        return;
                    // Each case posts its work onto content_layout's message queue instead of
                    // running inline, so the refresh runs as a later UI-thread task; an unknown
                    // flag falls through with no effect.
                    switch (flag) {
                        // The returned "type" names the meal; passing reload=true refreshes that
                        // meal's total and then rebuilds the whole list once. A null type does
                        // nothing.
                        case "food" -> findCachedViewById(R.id.content_layout)
                                .post(() -> {
                                    String type = result.getData()
                                            != null ? result.getData().getStringExtra("type") : null;
                                    updateIngestionView(type, true);
                                });
                        // Exercise changes affect both the consumption line and the exercise group
                        // in the list, so both are refreshed.
                        case "motion" -> findCachedViewById(R.id.content_layout)
                                .post(() -> {
                                    updateMotionConsume();
                                    loadMeals();
                                });
                        // Body-index edits are saved to preferences by the other screen, so the
                        // whole block is reloaded from there.
                        case "bodyindex" -> findCachedViewById(R.id.content_layout)
                                .post(this::loadBodyIndex);
                        // Only the display text changes; the default is used when the key has
                        // never been written.
                        case "display" -> findCachedViewById(R.id.content_layout)
                                .post(() -> {
                                    ((QMUIFontFitTextView) findCachedViewById(R.id.tv_display))
                                            .setText(mSpUtils.getString("Display", "维持塑形"));
                                });
                    }
                });
        // Body index and calorie target open directly, without setting clickedView or going
        // through showFullScreenThenOpen.
        findCachedViewById(R.id.btn_body_index)
                .setOnClickListener(v -> resultLauncher.launch(
                        new Intent(context, BodyIndexActivity.class)));
        // Meal and exercise buttons defer navigation: clickedView must be set before
        // showFullScreenThenOpen so onAdDismissed can tell which screen to open.
        findCachedViewById(R.id.btn_motion)
                .setOnClickListener(v -> {
                    clickedView = findCachedViewById(R.id.btn_motion);
                    showFullScreenThenOpen();
                });
        findCachedViewById(R.id.btn_your_calories)
                .setOnClickListener(v -> resultLauncher.launch(
                        new Intent(context, YourCaloriesActivity.class)));
        findCachedViewById(R.id.btn_breakfast)
                .setOnClickListener(v -> {
                    clickedView = findCachedViewById(R.id.btn_breakfast);
                    showFullScreenThenOpen();
                });
        findCachedViewById(R.id.btn_lunch)
                .setOnClickListener(v -> {
                    clickedView = findCachedViewById(R.id.btn_lunch);
                    showFullScreenThenOpen();
                });
        findCachedViewById(R.id.btn_dinner)
                .setOnClickListener(v -> {
                    clickedView = findCachedViewById(R.id.btn_dinner);
                    showFullScreenThenOpen();
                });
        findCachedViewById(R.id.btn_snacks)
                .setOnClickListener(v -> {
                    clickedView = findCachedViewById(R.id.btn_snacks);
                    showFullScreenThenOpen();
                });
        // Rows are HomeModel items of type 0 (title) or 1 (record), built by loadMeals.
        mAdapter = new HomeAdapter();
        // Only qtv_item inside a row triggers the delete dialog below.
        mAdapter.addChildClickViewIds(R.id.qtv_item);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("确定删除此条记录？")
                .addAction("取消", CancelClickListener.INSTANCE)
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // The position is captured when the row is clicked; the item is read only
                    // after confirmation, so it is looked up from the adapter again at that point.
                    HomeModel model = mAdapter.getItem(position);
                    LitePal.delete(RecordModel.class, model.getId());
                    // Exercise records feed the consumption line; any other type is a meal whose
                    // intake total must be recomputed.
                    if (Objects.equals(model.getType(), "motion")) {
                        updateMotionConsume();
                    } else {
                        // reload is false because the row is removed locally below instead of
                        // reloading the list from the database.
                        updateIngestionView(model.getType(), false);
                    }
                    // Must run after the item has been read above, since it shifts positions and
                    // may also remove the title row.
                    mAdapter.removeMealItem(position);
                })
                .show());
        ((RecyclerView) findCachedViewById(R.id.recycler_home))
                .setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedViewById(R.id.recycler_home))
                .setAdapter(mAdapter);
        // Initial fill, posted so it runs after the layout has been set up.
        findCachedViewById(R.id.content_layout)
                .post(() -> {
                    loadBodyIndex();
                    updateMotionConsume();
                    // Only breakfast passes reload=true, so loadMeals runs once and builds all
                    // groups; the other calls only refresh their totals.
                    updateIngestionView("breakfast", true);
                    updateIngestionView("lunch", false);
                    updateIngestionView("dinner", false);
                    updateIngestionView("snacks", false);
                });
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        // Posted so the launch happens as a separate UI task after the base class has handled the
        // dismissal.
        findCachedViewById(R.id.content_layout)
                .post(() -> {
                    // Each button maps to a CaloriesActivity request built from a flag ("motion"
                    // or "food"), a record type and a title; the result comes back through
                    // resultLauncher.
                    if (Objects.equals(clickedView, findCachedViewById(R.id.btn_motion))) {
                        resultLauncher.launch(CaloriesActivity.launcher.createIntent(
                                context, "motion", "motion", "运动"));
                    } else if (Objects.equals(clickedView, findCachedViewById(R.id.btn_breakfast))) {
                        resultLauncher.launch(CaloriesActivity.launcher.createIntent(
                                context, "food", "breakfast", "早餐"));
                    } else if (Objects.equals(clickedView, findCachedViewById(R.id.btn_lunch))) {
                        resultLauncher.launch(CaloriesActivity.launcher.createIntent(
                                context, "food", "lunch", "午餐"));
                    } else if (Objects.equals(clickedView, findCachedViewById(R.id.btn_dinner))) {
                        resultLauncher.launch(CaloriesActivity.launcher.createIntent(
                                context, "food", "dinner", "晚餐"));
                    } else if (Objects.equals(clickedView, findCachedViewById(R.id.btn_snacks))) {
                        resultLauncher.launch(CaloriesActivity.launcher.createIntent(
                                context, "food", "snacks", "零食"));
                    }
                    // Cleared so a later dismissal with no new button press launches nothing.
                    clickedView = null;
                });
    }

    // Reads the day's records on a background thread and shows them grouped by meal.
    private void loadMeals() {
        // Database reads run off the UI thread. Order is fixed: breakfast, lunch, dinner, snacks,
        // exercise, and each non-empty group is preceded by a title row.
        // Formatted here, on the UI thread: dateFormat is shared with the totals and is not
        // thread-safe.
        String date = dateFormat.format(mCalendar.getTime());
        // The list is built on a new thread and handed to the adapter only through runOnUiThread,
        // so the adapter's data is never touched off the UI thread.
        new Thread(() -> {
            ArrayList<HomeModel> list = new ArrayList<>();
            List<RecordModel> breakfast = LitePal
                    .where("type=? and time=?", "breakfast", date)
                    .find(RecordModel.class);
            // A group with no records adds neither its title nor any rows, so a group can never
            // appear with a title alone.
            if (breakfast != null && !breakfast.isEmpty()) {
                list.add(new HomeModel(0, "早餐"));
                for (RecordModel m : breakfast) {
                    HomeModel model = new HomeModel(1, m.getName());
                    model.setId(m.getId());
                    model.setWeight(m.getWeight());
                    // The calories field is text for display; the numeric value is not kept in the
                    // row.
                    model.setCalories(m.getCalories() + "千卡");
                    model.setType("breakfast");
                    list.add(model);
                }
            }
            List<RecordModel> lunch = LitePal
                    .where("type=? and time=?", "lunch", date)
                    .find(RecordModel.class);
            if (lunch != null && !lunch.isEmpty()) {
                list.add(new HomeModel(0, "午餐"));
                for (RecordModel m : lunch) {
                    HomeModel model = new HomeModel(1, m.getName());
                    model.setId(m.getId());
                    model.setWeight(m.getWeight());
                    model.setCalories(m.getCalories() + "千卡");
                    model.setType("lunch");
                    list.add(model);
                }
            }
            List<RecordModel> dinner = LitePal
                    .where("type=? and time=?", "dinner", date)
                    .find(RecordModel.class);
            if (dinner != null && !dinner.isEmpty()) {
                list.add(new HomeModel(0, "晚餐"));
                for (RecordModel m : dinner) {
                    HomeModel model = new HomeModel(1, m.getName());
                    model.setId(m.getId());
                    model.setWeight(m.getWeight());
                    model.setCalories(m.getCalories() + "千卡");
                    model.setType("dinner");
                    list.add(model);
                }
            }
            List<RecordModel> snacks = LitePal
                    .where("type=? and time=?", "snacks", date)
                    .find(RecordModel.class);
            if (snacks != null && !snacks.isEmpty()) {
                list.add(new HomeModel(0, "零食"));
                for (RecordModel m : snacks) {
                    HomeModel model = new HomeModel(1, m.getName());
                    model.setId(m.getId());
                    model.setWeight(m.getWeight());
                    model.setCalories(m.getCalories() + "千卡");
                    model.setType("snacks");
                    list.add(model);
                }
            }
            List<RecordModel> motion = LitePal
                    .where("type=? and time=?", "motion", date)
                    .find(RecordModel.class);
            if (motion != null && !motion.isEmpty()) {
                list.add(new HomeModel(0, "运动"));
                for (RecordModel m : motion) {
                    HomeModel model = new HomeModel(1, m.getName());
                    model.setId(m.getId());
                    model.setWeight(m.getWeight());
                    // Exercise values above 1000 are shown in thousands with one decimal, rounded
                    // half-up, e.g. 1250 becomes 1.25 and displays as "1.3千卡"; 1000 or less keeps
                    // the raw number with the "卡" suffix, e.g. 800 gives "800卡".
                    if (m.getCalories() > 1000)
                        model.setCalories(new BigDecimal(m.getCalories() / 1e3d)
                                .setScale(1, RoundingMode.HALF_UP).toPlainString() + "千卡");
                    else
                        model.setCalories(m.getCalories() + "卡");
                    model.setType("motion");
                    list.add(model);
                }
            }
            // The whole list is replaced, so rows deleted or added elsewhere are reflected in one
            // step.
            runOnUiThread(() -> mAdapter.setList(list));
        }).start();
    }

    /**
     * Maps a meal type to its total TextView; any other type, including "motion", changes nothing.
     * reload=true also rebuilds the list after the total is updated.
     */
    private void updateIngestionView(String type, boolean reload) {
        if (type == null) return;
        switch (type) {
            case "breakfast" -> {
                updateIngestionTotal(type,
                        (QMUIFontFitTextView) findCachedViewById(R.id.tv_breakfast_ingestion));
                if (reload) loadMeals();
            }
            case "lunch" -> {
                updateIngestionTotal(type,
                        (QMUIFontFitTextView) findCachedViewById(R.id.tv_lunch_ingestion));
                if (reload) loadMeals();
            }
            case "dinner" -> {
                updateIngestionTotal(type,
                        (QMUIFontFitTextView) findCachedViewById(R.id.tv_dinner_ingestion));
                if (reload) loadMeals();
            }
            case "snacks" -> {
                updateIngestionTotal(type,
                        (QMUIFontFitTextView) findCachedViewById(R.id.tv_snacks_ingestion));
                if (reload) loadMeals();
            }
        }
    }

    /**
     * Reloads the stored body-index model and fills all body-index views; it also runs in full
     * when BodyIndexActivity returns.
     */
    private void loadBodyIndex() {
        mBodyIndexModel = new BodyIndexModel().load(mSpUtils);
        // Twice the ideal weight is rounded half-up to one decimal and split at the point into
        // whole and fractional parts, e.g. 30.25 gives 60.5, shown as "60" and ".5". setScale(1)
        // ensures the text always has a point, so the second element exists.
        List<String> result = StringsKt.split(
                new BigDecimal(mBodyIndexModel.getWeightIdeal() * 2.0)
                        .setScale(1, RoundingMode.HALF_UP).toPlainString(),
                new String[]{"."}, false, 0);
        ((TextView) findCachedViewById(R.id.tv_weight1))
                .setText(result.get(0));
        ((TextView) findCachedViewById(R.id.tv_weight2))
                .setText("." + result.get(1));
        // A zero in any of the three derived figures makes the model recompute them before they
        // are shown.
        if (mBodyIndexModel.getBmi() == 0f
                || mBodyIndexModel.getBodyFatRatio() == 0f
                || mBodyIndexModel.getBasalMetabolism() == 0)
            mBodyIndexModel.calc();
        ((TextView) findCachedViewById(R.id.tv_bmi))
                .setText(String.valueOf(mBodyIndexModel.getBmi()));
        ((TextView) findCachedViewById(R.id.tv_body_fat_ratio))
                .setText(mBodyIndexModel.getBodyFatRatio() + "%");
        ((TextView) findCachedViewById(R.id.tv_basal_metabolism))
                .setText(mBodyIndexModel.getBasalMetabolism() + "千卡");
        // The daily calorie target is recomputed only when it was stored as zero.
        if (mBodyIndexModel.getDayKcal() == 0)
            mBodyIndexModel.calcDayKcal();
        ((QMUIFontFitTextView) findCachedViewById(R.id.tv_display))
                .setText(mBodyIndexModel.getDisplay());
        ((QMUIFontFitTextView) findCachedViewById(R.id.tv_intake))
                .setText(mBodyIndexModel.getDayKcal() + "千卡");
        ((TextView) findCachedViewById(R.id.tv_estimated_consumption))
                .setText(mBodyIndexModel.getBasalMetabolism() + "千卡");
    }

    /**
     * Sums the calories of today's "food" records of one meal type on the calling thread and shows
     * the total, or hides the view when the total is not positive.
     */
    private void updateIngestionTotal(String type, TextView tv) {
        String date = dateFormat.format(mCalendar.getTime());
        // The sum comes back as an int, so fractional calories are not kept in the total.
        int total = LitePal.where("flag=? and type=? and time=?", "food", type, date)
                .sum(RecordModel.class, "calories", Integer.TYPE);
        if (total > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(total + "千卡");
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Sums today's exercise calories on the calling thread and shows them in one line, or hides
     * the line when the sum is not positive.
     */
    private void updateMotionConsume() {
        String date = dateFormat.format(mCalendar.getTime());
        int motion = LitePal
                .where("flag=? and time=?", "motion", date)
                .sum(RecordModel.class, "calories", Integer.TYPE);
        if (motion > 0) {
            findCachedViewById(R.id.tv_motion_consume)
                    .setVisibility(View.VISIBLE);
            ((TextView) findCachedViewById(R.id.tv_motion_consume))
                    .setText(motion > 1000
                            ? "今天约消耗" + motion / 1000 + "千卡"
                            : "今天约消耗" + motion + "卡");
        } else {
            findCachedViewById(R.id.tv_motion_consume)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Two-type adapter: type 0 is a group title and type 1 is one record row; any type other than
     * 0 is bound as a record.
     */
    private static final class HomeAdapter extends
            BaseMultiItemQuickAdapter<HomeModel, BaseViewHolder> {

        public HomeAdapter() {
            super(null);
            addItemType(0, R.layout.item_home_title);
            addItemType(1, R.layout.item_home_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeModel item) {
            switch (item.getItemType()) {
                case 0 -> {
                    // The divider above a title is hidden only for the title at the very top of
                    // the list.
                    helper.setGone(R.id.v_item, getItemPosition(item) == 0);
                    helper.setText(R.id.tv_item, item.getName());
                }
                default -> {
                    ((QMUIConstraintLayout) helper.getView(R.id.qcl_item))
                            .setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));
                    helper.setText(R.id.tv_item1, item.getName());
                    helper.setText(R.id.tv_item2, item.getWeight());
                    helper.setText(R.id.tv_item3, item.getCalories());
                }
            }
        }

        // Removes the item; when it was the only one under its title, the title goes too.
        public final void removeMealItem(int position) {
            // Relies on loadMeals placing a title before each group, so a record row is never at
            // position 0 and position - 1 always exists.
            HomeModel top = getData().get(position - 1);
            HomeModel bottom = null;
            // The last row has no row after it, so bottom stays null.
            if (position < getItemCount() - 1)
                bottom = getData().get(position + 1);
            // The record is its group's only one when the row above is a title and the row below
            // is either missing or the next group's title.
            if (top.getItemType() == 0
                    && (bottom == null
                    || bottom.getItemType() == 0)) {
                // Removing index twice works because the record slides into the title's place
                // after the first removal, e.g. in [title, a, title, b], deleting b at 3 removes
                // index 2 twice and leaves [title, a].
                int index = position - 1;
                getData().remove(index);
                notifyItemRemoved(index);
                getData().remove(index);
                notifyItemRemoved(index);
            } else {
                // Other records remain in the group, so its title stays.
                getData().remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Looks up views by id through a lazily built cache so repeated lookups skip findViewById.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A null result is also stored, but because it reads back as null, the lookup is repeated
        // on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
