/*
 * Turns one amount typed by the user into a saved calorie record for a given food or exercise
 * model. The constructor starts a record with the flag, the type and the model's name. onCreate
 * inflates the layout, finds the views, adapts the labels and wires the buttons. Confirm parses
 * the amount, derives a per-unit rate from the model, multiplies and rounds, stamps today's date,
 * saves the record and passes it to the listener.
 */
package com.pelleno.adde.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.pelleno.adde.entity.CaloriesModel;
import com.pelleno.adde.entity.RecordModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jkxin.dzz.sjfan.R;

import kotlin.text.StringsKt;

public class AddRecordDialog extends Dialog {

    private final RecordModel mRecordModel;
    private final CaloriesModel mCaloriesModel;
    private final AddRecordListener mAddRecordListener;

    private TextView mTitleView;
    private TextView mHintView;
    private EditText mRecordEdit;
    private QMUIAlphaTextView mCancelBtn;
    private QMUIAlphaTextView mSureBtn;

    public AddRecordDialog(Context context, String flag, String type, CaloriesModel caloriesModel, AddRecordListener addRecordListener) {
        super(context, R.style.CustomDialog);
        this.mCaloriesModel = caloriesModel;
        this.mAddRecordListener = addRecordListener;
        mRecordModel = new RecordModel();
        mRecordModel.setFlag(flag);
        mRecordModel.setType(type);
        mRecordModel.setName(caloriesModel.getName());
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        String content = mRecordEdit.getText().toString();
        // A lone "." is no amount either, as an empty field.
        if (StringsKt.toDoubleOrNull(content) == null) {
            Toast.makeText(getContext(), "请输入运动了多久(小时)！", Toast.LENGTH_SHORT).show();
        } else {
            dismiss();
            double rate;
            // A "motion" flag reads the amount as hours and the model's calories as a per-hour
            // rate, so an entry of 1.5 at a rate of 400 gives 600. Any other flag reads the amount
            // as grams.
            if ("motion".equals(mRecordModel.getFlag())) {
                mRecordModel.setWeight(content + "小时");
                rate = Double.parseDouble(mCaloriesModel.getCalories());
            } else {
                mRecordModel.setWeight(content + "g");
                // Food with no weight is rated per 100 g, so 52 kcal and an entry of 150 gives
                // 0.52 × 150 = 78. With 300 kcal per 250 g, an entry of 100 gives 1.2 × 100 = 120.
                if (TextUtils.isEmpty(mCaloriesModel.getWeight())) {
                    rate = Double.parseDouble(mCaloriesModel.getCalories()) / 100;
                } else {
                    rate = Double.parseDouble(mCaloriesModel.getCalories()) / Double.parseDouble(mCaloriesModel.getWeight());
                }
            }
            double calories = rate * Double.parseDouble(content);
            // Rounds half up to a whole number, so 77.5 becomes 78.
            calories = new BigDecimal(calories).setScale(0, RoundingMode.HALF_UP).intValue();
            mRecordModel.setCalories((int) calories);
            mRecordModel.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Calendar.getInstance().getTime()));
            mRecordModel.save();
            mRecordModel.printModel();

            // The listener is optional, and the record is already saved either way.
            if (mAddRecordListener != null) {
                mAddRecordListener.onAdd(mRecordModel);
            }
        }
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(this::onCancelClicked);
        mSureBtn.setOnClickListener(this::onSureClicked);
    }

    private void initView() {
        mTitleView = findViewById(R.id.tv_dialog_title);
        mHintView = findViewById(R.id.tv_dialog_hint);
        mRecordEdit = findViewById(R.id.et_record);
        mCancelBtn = findViewById(R.id.qtv_cancel);
        mSureBtn = findViewById(R.id.qtv_sure);
    }

    private void showInfo() {
        // Only the "motion" flag changes the title and the input hint; other flags keep the
        // layout's own text.
        if ("motion".equals(mRecordModel.getFlag())) {
            mTitleView.setText("添加运动记录");
            mRecordEdit.setHint("请输入运动了多久(小时)");
        }
        mHintView.setText(mCaloriesModel.getName());
        mHintView.append(mCaloriesModel.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and those views must exist before
        // showInfo and initListener use them.
        setContentView(R.layout.dialog_add_record);
        initView();
        showInfo();
        initListener();
    }
}
