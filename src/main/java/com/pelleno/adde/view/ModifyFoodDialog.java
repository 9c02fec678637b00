/*
 * Creates or edits a food entry with a name, a calorie value and an optional weight. The
 * constructor that takes a model edits that model and prefills the fields in onCreate. The one
 * without a model starts empty and creates a new entry through CaloriesRepository on confirm.
 * Confirm validates the three fields in order, writes through the repository, then passes the
 * resulting model to the listener.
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

public class ModifyFoodDialog extends Dialog {

    /**
     * This is null in create mode until the first successful confirm stores the new model here.
     * After that the dialog edits that model, so a later confirm on the same dialog updates it
     * instead of creating a second entry.
     */
    private CaloriesModel mCaloriesModel;
    private final ModifyCaloriesListener mModifyCaloriesListener;

    private EditText mNameEdit;
    private EditText mCaloriesEdit;
    private EditText mWeightEdit;
    private QMUIAlphaTextView mCancelBtn;
    private QMUIAlphaTextView mSureBtn;

    public ModifyFoodDialog(Context context, CaloriesModel caloriesModel, ModifyCaloriesListener modifyCaloriesListener) {
        super(context, R.style.CustomDialog);
        this.mCaloriesModel = caloriesModel;
        this.mModifyCaloriesListener = modifyCaloriesListener;
    }

    public ModifyFoodDialog(Context context, ModifyCaloriesListener modifyCaloriesListener) {
        super(context, R.style.CustomDialog);
        this.mModifyCaloriesListener = modifyCaloriesListener;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        String name = mNameEdit.getText().toString();
        String calories = mCaloriesEdit.getText().toString();
        // Weight is optional. AddRecordDialog treats an empty weight as a 100 g basis and divides
        // by any other, so a given weight has to be a number above 0.
        String weight = mWeightEdit.getText().toString();
        // The weight is parsed up front so the check below can reject "0" or "-5". An empty field
        // passes and is stored as empty.
        Double grams = StringsKt.toDoubleOrNull(weight);
        // The checks run name, then calories, then weight. Only the first failing check shows a
        // message, and the dialog stays open. Calories must parse as a number.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), "请输入食物名称！", Toast.LENGTH_SHORT).show();
        } else if (StringsKt.toDoubleOrNull(calories) == null) {
            Toast.makeText(getContext(), "请输入食物热量(千卡)！", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(weight) && (grams == null || grams <= 0)) {
            Toast.makeText(getContext(), "请输入食物重量(克)！", Toast.LENGTH_SHORT).show();
        } else {
            dismiss();

            // Create mode goes through createFood and keeps the model it returns. Edit mode writes
            // the fields into the existing model and saves it with updateFood.
            if (mCaloriesModel == null) {
                mCaloriesModel = CaloriesRepository.createFood(name, calories, weight);
            } else {
                mCaloriesModel.setName(name);
                mCaloriesModel.setCalories(calories);
                mCaloriesModel.setWeight(weight);
                CaloriesRepository.updateFood(mCaloriesModel);
            }

            // The listener is optional and receives the created or updated model.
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
        mWeightEdit = findViewById(R.id.et_weight);
        mCancelBtn = findViewById(R.id.qtv_cancel);
        mSureBtn = findViewById(R.id.qtv_sure);
    }

    private void showInfo() {
        // In create mode the fields stay as the layout defines them.
        if (mCaloriesModel == null) {
            return;
        }
        mNameEdit.setText(mCaloriesModel.getName());
        mCaloriesEdit.setText(mCaloriesModel.getCalories());
        mWeightEdit.setText(mCaloriesModel.getWeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_food);
        initView();
        showInfo();
        initListener();
    }
}
