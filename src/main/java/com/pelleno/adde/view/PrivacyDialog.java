/*
 * Consent dialog that keeps appearing until the user agrees. showPrivacy reads a "first" flag from
 * private preferences and shows the dialog only while that flag is true; agreeing writes it to
 * false. Each of the two buttons calls the listener and closes the dialog. The message holds two
 * tappable titles that open PrivacyActivity with 0 or 1, and the text comes from refreshView.
 */
package com.pelleno.adde.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelleno.adde.App;
import com.pelleno.adde.activity.PrivacyActivity;

import jkxin.dzz.sjfan.R;

public class PrivacyDialog extends Dialog {

    private TextView noBtn;
    private TextView yesBtn;
    private TextView messageTv;

    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Writing false here is what stops showPrivacy from showing the dialog again. Refusing writes
     * nothing, so the next showPrivacy call shows it again.
     */
    private void onAgreeClicked(View view) {
        final SharedPreferences prefs = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("first", false).apply();
        onClickBottomListener.onYesClick();
        dismiss();
    }

    private void onRefuseClicked(View view) {
        onClickBottomListener.onNoClick();
        dismiss();
    }

    private void initEvent() {
        yesBtn.setOnClickListener(this::onAgreeClicked);
        noBtn.setOnClickListener(this::onRefuseClicked);
    }

    /**
     * Looks up the three views and builds a first message. onCreate calls refreshView right after
     * this, and refreshView replaces the text.
     */
    private void initView() {
        noBtn = findViewById(R.id.no);
        yesBtn = findViewById(R.id.yes);
        messageTv = findViewById(R.id.message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用"
                + App.getContext().getString(R.string.app_name) + "！"
                + App.getContext().getString(R.string.app_name) + "非常重视您的隐私和个人信息保护。"
                + "在您使用" + App.getContext().getString(R.string.app_name) + "前，请认真阅读"
                + "《隐私政策》"
                + "及"
                + "《用户协议》"
                + "，您同意并接受全部条款后方可开始使用"
                + App.getContext().getString(R.string.app_name)
                + "。"
        );
        ClickableSpan clickableSpan;
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        // These fixed offsets assume the inserted app name is five characters long. Then 4 + 5 + 1
        // + 5 + 16 + 4 + 5 + 7 = 47 characters precede the first opening bracket, so 48..52 covers
        // the four characters inside it and 55..59 covers those inside the second.
        spannableStringBuilder.setSpan(clickableSpan, 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, 55, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(spannableStringBuilder);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0F97F9"));
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#0F97F9"));
        spannableStringBuilder.setSpan(span, 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span1, 55, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableStringBuilder);
    }

    //隐私政策刷新
    private void refreshView() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The offsets below are counted over this fixed text. 9 + 18 + 17 = 44 characters precede
        // the first opening bracket, so 45..49 covers the four characters inside it. After the two
        // joining characters, the second title's inner characters sit at 53..57.
        spannableStringBuilder.append("感谢使用本产品！\n"
                + "我们非常重视您的隐私和个人信息保护。"
                + "在您使用前，请务必阅读、充分理解："
                + "《隐私政策》"
                + "以及"
                + "《用户协议》"
                + "。我们将严格按照以上政策为您提供更好的服务。"
                + "如您同意以上政策，请点击【阅读并同意】按钮开始使用我们的产品及服务。"
        );

        ClickableSpan clickableSpan;
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0F97F9"));
                ds.setUnderlineText(true); //设置下划线
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD); //默认加粗
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0F97F9"));
                ds.setUnderlineText(true); //设置下划线
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD); //默认加粗
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, 45, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, 53, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Taps reach the ClickableSpans only when the view has LinkMovementMethod.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableStringBuilder);
    }

    /**
     * Returns whether the dialog was shown, which means whether the user had not yet agreed.
     */
    public static boolean showPrivacy(final Context context, OnClickBottomListener onClickBottomListener) {
        final SharedPreferences prefs = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        final boolean isFirst = prefs.getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog customPrivacyDialog = new PrivacyDialog(context, onClickBottomListener);
            customPrivacyDialog.show();
        }
        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Back and outside taps are disabled, so the only way to close the dialog is one of the
        // two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initView();
        refreshView();//隐私政策刷新
        initEvent();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, and onCreate assigns messageTv, so
        // refreshView must come after it. On that first show the text is therefore built twice.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onYesClick();

        /**
         * 点击取消按钮事件
         */
        void onNoClick();
    }
}
