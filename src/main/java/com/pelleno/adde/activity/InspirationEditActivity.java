/*
 * Shows a form for creating or changing one health record. When the Intent carries a "model"
 * extra, the form is filled from it and saving writes back to that object. With no extra, a new
 * record is built, dated and then kept in model. Category and status come from pick-lists holding
 * the same values as the list screen. Saving checks the content, copies the fields onto the
 * record, stores it through LitePal and closes the screen once the button pulse ends, and the list
 * screen then reloads on resume.
 */
package com.pelleno.adde.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.entity.InspirationModel;

import java.util.Date;

import jkxin.dzz.sjfan.R;

/**
 * 健康记录编辑
 */
public class InspirationEditActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.tv_mood)
    TextView tvMood;

    @BindView(R.id.et_source)
    EditText etSource;

    @BindView(R.id.btn_save)
    CardView btnSave;

    @BindView(R.id.add)
    ImageView ivImage;


    /**
     * Set only from an existing record; the image tap never changes it, so saving keeps the stored
     * path.
     */
    private String imagePath;
    /**
     * The record being edited. Null means the screen creates a new one, and saveRecord sets it
     * after that first save.
     */
    private InspirationModel model;
    private String[] categories = {"血压", "血糖", "心率", "其他"};
    private String[] moods = {"正常", "偏高", "偏低", "需注意", "紧急"};

    /**
     * Category saved with the record. It starts at the first option, and fillForm overwrites it
     * when editing.
     */
    private String category = "血压";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_edit;
    }

    @Override
    protected void initViews() {

        // A missing extra yields null, which selects create mode.
        model = (InspirationModel) getIntent().getSerializableExtra("model");

        if (model != null){
            topBar.setTitle("编辑记录");
            fillForm();
        }else {
            topBar.setTitle("新记录");
        }
        // 顶部按钮
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        tvCategory.setOnClickListener(this::onCategoryClick);
        tvMood.setOnClickListener(this::onMoodClick);
        btnSave.setOnClickListener(this::onSaveClick);

        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        ivImage.setOnClickListener(this::onImageClick);
    }

    private void onImageClick(View v) {
        showToast("图片功能开发中");
    }

    /**
     * 保存点击事件
     */
    private void onSaveClick(View v) {
        // Brief press effect that shrinks the button to 95% and back, 100 ms each way, while
        // saving starts right away.
        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();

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
     * 点击返回事件
     */
    private void onBackClick(View v) {
        finish();
    }

    private void showCategoryDialog() {
        // item事件
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择测量类型");
        builder.setItems(categories, this::onCategorySelected);
        builder.show();
    }


    private void showMoodDialog() {
        // item事件
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择状态");
        builder.setItems(moods, this::onMoodSelected);

        builder.show();
    }

    /**
     * Copies stored values into the form. The stored status is shown as plain text even when it is
     * not one of moods.
     */
    private void fillForm() {
        // 内容
        etContent.setText(model.getContent());
        // 分类
        category = model.getCategory();
        tvCategory.setText(category);
        // 状态
        int selected = indexOfMood(model.getMoodEmoji());
        tvMood.setText(model.getMoodEmoji());
        // 来源
        etSource.setText(model.getSource());
        // 图片路径
        imagePath = model.getImagePath();
        // Only a non-empty path loads a preview into ivImage and makes it visible.
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(imagePath).into(ivImage);
            ivImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the position of mood in moods, or 0 when it is absent or null; for example "偏低"
     * gives 2.
     */
    private int indexOfMood(String mood) {
        for (int i = 0; i < moods.length; i++) {
            if (moods[i].equals(mood)) return i;
        }
        return 0;
    }


    private void onCategorySelected(DialogInterface d, int which) {
        category = categories[which];
        tvCategory.setText(category);
    }

    private void onMoodSelected(DialogInterface d, int which) {
        tvMood.setText(moods[which]);
    }

    /**
     * Empty or whitespace-only content stops here with an inline error and focus on the field, and
     * nothing is saved.
     */
    private void saveRecord() {
        String content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            etContent.setError("请填写测量数值");
            etContent.requestFocus();
            return;
        }

        // Reuses the loaded record when editing so that save updates it. Only a new record gets a
        // createTime, while updateTime is refreshed on every save.
        InspirationModel m = (model == null) ? new InspirationModel() : model;
        if (model == null) {
            m.setCreateTime(new Date());
            // A second tap before the page closes then saves this same record again.
            model = m;
        }
        m.setContent(content);
        m.setCategory(category);
        m.setMoodEmoji(tvMood.getText().toString());
        m.setSource(etSource.getText().toString().trim());
        m.setUpdateTime(new Date());

        // An empty path never overwrites a stored one.
        if (!TextUtils.isEmpty(imagePath)){
            m.setImagePath(imagePath);
        }

        m.save();

        // The screen closes only after the 200 ms pulse, through onSaveFinished.
        btnSave.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200)
                .withEndAction(this::onSaveFinished)
                .start();
    }

    /**
     * Runs when the pulse ends: restores the scale, confirms the save and closes the screen.
     */
    private void onSaveFinished() {
        btnSave.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        showToast("记录已留存 ✨");
        // 返回主页面
        finish();
    }
}
