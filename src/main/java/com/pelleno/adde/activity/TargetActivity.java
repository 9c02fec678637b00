/*
 * Edits the step goal stored for one date. A caller opens the screen with startNew or startEdit,
 * passing date and dateLunar extras, and startEdit also passes a model whose fields are filled
 * into the inputs. The save button reads all six inputs and checks title and content for sensitive
 * words. It then checks in order for a blank title, place, time, target step or current step, and
 * shows a toast for the first blank one. A valid save updates the first LitePal TargetModel whose
 * date matches, or inserts a new one, and then closes the screen.
 */
package com.pelleno.adde.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.entity.TargetModel;
import com.pelleno.adde.util.DateUtils;

import jkxin.dzz.sjfan.R;

import org.litepal.LitePal;

public class TargetActivity extends BaseAdActivity {
    /**
     * Taken from the "date" extra in initViews; saveTarget uses it as the lookup key and stores it
     * unchanged on the record.
     */
    private String date;
    private String dateLunar;
    private String time;
    private String title;
    private String place;
    /**
     * Filled from etNow and stored in the "now" column.
     */
    private String currentStep;
    /**
     * Filled from etMan and stored in the "step" column.
     */
    private String targetStep;
    private String content;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_place)
    EditText etPlace;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_man)
    EditText etMan;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_now)
    EditText etNow;
    /**
     * Used only to fill the inputs; saveTarget finds the record again by date and does not use
     * this object's id.
     */
    private TargetModel target;

    private void onCloseClick(View view) {
        this.finish();
    }

    private void onSaveClick(View view) {
        this.saveTarget();
    }

    /**
     * Every input is read into the fields before validation, so the fields hold the latest text
     * even when the save is rejected.
     */
    private void saveTarget() {
        this.title = this.etTitle.getText().toString();
        this.place = this.etPlace.getText().toString();
        this.time = this.etTime.getText().toString();
        this.targetStep = this.etMan.getText().toString();
        this.currentStep = this.etNow.getText().toString();
        this.content = this.etContent.getText().toString();
        // Only title and content go through the sensitive-word check. If either fails, the tip on
        // the top bar is the only feedback and the blank checks are skipped.
        if (!DateUtils.containsSensitiveWord(this.title) && !DateUtils.containsSensitiveWord(this.content)) {
            String s;
            // The first blank field wins, and trim() makes text of only spaces count as blank. For
            // example, a title of " " and an empty place shows only the title message.
            if (this.title.trim().isEmpty()) {
                s = "未输入运动主题";
            } else if (this.place.trim().isEmpty()) {
                s = "未输入运动地点";
            } else if (this.time.trim().isEmpty()) {
                s = "未输入运动时长";
            } else if (this.targetStep.trim().isEmpty()) {
                s = "未设置目标步数";
            } else {
                if (this.currentStep.trim().isEmpty()) {
                    s = "未填入当前步数";
                } else {
                    Log.d("89757", "save: " + this.date);
                    // One target per date: update the existing one or create it.
                    TargetModel targetModel = LitePal.where("date=?", this.date).findFirst(TargetModel.class);
                    Log.d("89757", "first: " + targetModel);
                    if (targetModel == null) {
                        TargetModel tm = new TargetModel();
                        tm.setTitle(this.title);
                        tm.setPlace(this.place);
                        tm.setTime(this.time);
                        tm.setStep(this.targetStep);
                        tm.setNow(this.currentStep);
                        tm.setDateLunar(this.dateLunar);
                        // The save time is recorded as HH:mm, for example 14:05, and refreshed on
                        // every save in both branches.
                        tm.setTimeToday(DateUtils.formatNow("HH:mm"));
                        tm.setDate(this.date);
                        tm.setContent(this.content);
                        tm.save();
                    } else {
                        // The keys mirror the setters in the insert branch, so both paths store
                        // the same nine values; the row is addressed by the found record's id.
                        ContentValues values = new ContentValues();
                        values.put("title", this.title);
                        values.put("place", this.place);
                        values.put("time", this.time);
                        values.put("step", this.targetStep);
                        values.put("now", this.currentStep);
                        values.put("dateLunar", this.dateLunar);
                        values.put("timeToday", DateUtils.formatNow("HH:mm"));
                        values.put("date", this.date);
                        values.put("content", this.content);
                        LitePal.update(TargetModel.class, values, targetModel.getId());
                    }

                    // The screen closes only after a write; every failed blank check falls through
                    // to the toast below and the screen stays open.
                    this.finish();
                    return;
                }
            }

            // Reached only when one of the blank checks above set s.
            this.showToast(s);
            return;
        }

        this.showTip(this.topBar, "输入有误,敏感词汇");
    }

    /**
     * initViews reads the model back with getSerializableExtra to fill the inputs; the record that
     * gets saved is still chosen by the separate date extra.
     */
    public static void startEdit(Context context, TargetModel model, String date, String dateLunar) {
        Intent intent = new Intent(context, TargetActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("date", date);
        intent.putExtra("dateLunar", dateLunar);
        context.startActivity(intent);
    }

    /**
     * Without a model extra, initViews leaves the inputs empty and keeps the title set just before
     * it.
     */
    public static void startNew(Context context, String date, String dateLunar) {
        Intent intent = new Intent(context, TargetActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("dateLunar", dateLunar);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("设置目标");
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> onCloseClick(view));
        this.topBar.addRightTextButton("保存", R.id.top_bar_left_image).setOnClickListener(view -> onSaveClick(view));
        this.dateLunar = this.getIntent().getStringExtra("dateLunar");
        this.date = this.getIntent().getStringExtra("date");
        Log.d("89757", "date: " + this.date);
        // Null when the screen was opened by startNew, which skips the prefill below.
        this.target = (TargetModel) this.getIntent().getSerializableExtra("model");
        if (this.target != null) {
            // The edit title replaces the one set at the top of initViews.
            this.topBar.setTitle("目标修改");
            this.etTitle.setText(this.target.getTitle());
            this.etMan.setText(this.target.getStep());
            this.etNow.setText(this.target.getNow());
            this.etPlace.setText(this.target.getPlace());
            this.etTime.setText(this.target.getTime());
            this.etContent.setText(this.target.getContent());
        }

    }
}
