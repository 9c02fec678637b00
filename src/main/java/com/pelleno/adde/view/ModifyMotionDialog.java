/*
 * Creates or edits an exercise entry with a name and a calorie value. With a model, the dialog
 * prefills the fields and updates that model through CaloriesRepository. Without one, it creates a
 * new entry and keeps it, so later confirms on the same dialog update that entry. The result goes
 * to the listener after the dialog closes.
 */
package com.pelleno.adde.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.pelleno.adde.entity.CaloriesModel;
import com.pelleno.adde.data.CaloriesRepository;

import jkxin.dzz.sjfan.R;

import kotlin.text.StringsKt;

public class ModifyMotionDialog extends Dialog {

    /**
     * When AddRecordDialog gets a model with the "motion" flag, it uses the model's calories value
     * as the per-hour rate.
     */
    private CaloriesModel mCaloriesModel;
    private final ModifyCaloriesListener mModifyCaloriesListener;

    private EditText mNameEdit;
    private EditText mCaloriesEdit;
    private QMUIAlphaTextView mCancelBtn;
    private QMUIAlphaTextView mSureBtn;

    public ModifyMotionDialog(Context context, CaloriesModel caloriesModel, ModifyCaloriesListener modifyCaloriesListener) {
        super(context, R.style.CustomDialog);
        this.mCaloriesModel = caloriesModel;
        this.mModifyCaloriesListener = modifyCaloriesListener;
    }

    public ModifyMotionDialog(Context context, ModifyCaloriesListener modifyCaloriesListener) {
        super(context, R.style.CustomDialog);
        this.mModifyCaloriesListener = modifyCaloriesListener;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        String name = mNameEdit.getText().toString();
        String calories = mCaloriesEdit.getText().toString();
        // The name must be non-empty and the calories must parse as a number, so empty text or a
        // lone "." fails. Only the first failing check shows a message, and the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), "请输入运动项目！", Toast.LENGTH_SHORT).show();
        } else if (StringsKt.toDoubleOrNull(calories) == null) {
            Toast.makeText(getContext(), "请输入热量消耗(小时)！", Toast.LENGTH_SHORT).show();
        } else {
            dismiss();

            // Create mode stores the model from createMotion, which switches the dialog to edit
            // mode. Edit mode writes both fields into the existing model before calling
            // updateMotion.
            if (mCaloriesModel == null) {
                mCaloriesModel = CaloriesRepository.createMotion(name, calories);
            } else {
                mCaloriesModel.setName(name);
                mCaloriesModel.setCalories(calories);
                CaloriesRepository.updateMotion(mCaloriesModel);
            }

            if (mModifyCaloriesListener != null) {
                mModifyCaloriesListener.onModify(mCaloriesModel);
            }
        }
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(this::onCancelClicked);
        mSureBtn.setOnClickListener(this::onSureClicked);
    }

    private void initView() {
        mNameEdit = findViewById(R.id.et_name);
        mCaloriesEdit = findViewById(R.id.et_calories);
        mCancelBtn = findViewById(R.id.qtv_cancel);
        mSureBtn = findViewById(R.id.qtv_sure);
    }

    private void showInfo() {
        // Without a model, the fields keep their layout defaults.
        if (mCaloriesModel == null) {
            return;
        }
        mNameEdit.setText(mCaloriesModel.getName());
        mCaloriesEdit.setText(mCaloriesModel.getCalories());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_motion);
        initView();
        showInfo();
        initListener();
    }
}
