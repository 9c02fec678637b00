/*
 * Collects a feedback text and a phone number. The submit button, wired through the generated
 * binding, accepts the form when either field holds something other than whitespace; it then shows
 * a confirmation toast and closes the screen. If both fields are blank it shows a hint toast and
 * stays open. The top bar's right-hand button closes the screen.
 */
package com.pelleno.adde.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;

import jkxin.dzz.sjfan.R;

public class FeedbackActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addRightImageButton(R.mipmap.back_black, R.id.top_bar_right_image).setOnClickListener(this::onBackClicked);
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view){
        if (view.getId() == R.id.btnSubmit){
            String des = editDes.getText().toString();
            String phone = editPhone.getText().toString();
            // Either field alone is enough: a phone number with an empty description passes, and
            // so does a description with no phone number.
            if (!des.trim().isEmpty() || !phone.trim().isEmpty()){
                Toast.makeText(context, "已提交", Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(context, "未输入评价及联系方式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onBackClicked(View view){
        finish();
    }
}
