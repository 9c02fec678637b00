package com.pelleno.adde.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.base.BaseActivity;
import com.pelleno.adde.entity.BodyIndexModel;
import com.pelleno.adde.util.SharedPrefsHelper;

import jkxin.dzz.sjfan.R;

/**
 * Shows the day's kcal and lets the user pick the plan (减脂, 维持塑形, 增肌) that HeathActivity
 * shows in tv_display. The choice is stored as "Display" in the "BodyIndex" preferences.
 */
@SuppressLint("SetTextI18n")
public final class YourCaloriesActivity extends BaseActivity {

    private SharedPrefsHelper mSpUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_your_calories;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("你的热量");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mSpUtils = new SharedPrefsHelper(context, "BodyIndex");
        // Same reading as HeathActivity: results missing on a first run are computed first.
        BodyIndexModel model = new BodyIndexModel().load(mSpUtils);
        if (model.getBmi() == 0f || model.getBodyFatRatio() == 0f || model.getBasalMetabolism() == 0)
            model.calc();
        if (model.getDayKcal() == 0)
            model.calcDayKcal();
        ((TextView) findViewById(R.id.tv_day_kcal)).setText(model.getDayKcal() + "千卡");
        ((TextView) findViewById(R.id.tv_display)).setText("当前方案：" + model.getDisplay());
        findViewById(R.id.btn_lose).setOnClickListener(v -> choose("减脂"));
        findViewById(R.id.btn_keep).setOnClickListener(v -> choose("维持塑形"));
        findViewById(R.id.btn_gain).setOnClickListener(v -> choose("增肌"));
    }

    /**
     * Stores the plan and answers RESULT_OK with flag "display", which makes HeathActivity re-read it.
     */
    private void choose(String display) {
        mSpUtils.putString("Display", display);
        setResult(RESULT_OK, new Intent().putExtra("flag", "display"));
        finish();
    }
}
