/*
 * Renders InspirationModel entries into item_inspiration rows and routes three row buttons to an
 * InspirationListener. convert fills in the content, the category with a colored background, the
 * mood emoji, the formatted time, an optional source and the important state. It animates
 * positions below five and attaches click handlers that call onEditClick, onDeleteClick or
 * onImportantClick. Those handlers pass the holder's adapter position at click time and do nothing
 * while no listener is set.
 */
package com.pelleno.adde.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelleno.adde.entity.InspirationModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jkxin.dzz.sjfan.R;

/**
 * 灵感Adapter
 */
public class InspirationAdapter extends BaseQuickAdapter<InspirationModel, BaseViewHolder> {

    /**
     * One instance serves every bind; the pattern has no year, e.g. a 5 March 14:07 timestamp
     * shows "03-05 14:07", and the locale is fixed when the adapter is created.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private InspirationListener listener;

    public InspirationAdapter() {
        super(R.layout.item_inspiration);
        // Registers these ids with the library's child-click mechanism, while convert also sets
        // direct OnClickListeners on the same views.
        addChildClickViewIds(R.id.btn_edit, R.id.btn_delete, R.id.btn_important);
    }

    @Override
    protected void convert(BaseViewHolder holder, InspirationModel model) {
        // 设置内容
        holder.setText(R.id.tv_content, model.getContent());

        // 设置分类
        TextView tvCategory = holder.getView(R.id.tv_category);
        tvCategory.setText(model.getCategory());

        // 设置分类标签背景
        setCategoryBackground(tvCategory, model.getCategory());

        // 设置心情
        holder.setText(R.id.tv_mood, model.getMoodEmoji());

        // 设置时间
        if (model.getCreateTime() != null) {
            holder.setText(R.id.tv_time,  dateFormat.format(model.getCreateTime()));
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous item's
            // time.
            holder.setText(R.id.tv_time, "");
        }

        // 设置来源
        if (!TextUtils.isEmpty(model.getSource())) {
            holder.setText(R.id.tv_source, "📌 " + model.getSource());
            holder.getView(R.id.tv_source).setVisibility(View.VISIBLE);
        } else {
            // Only visibility changes here; the hidden view keeps whatever source text it showed
            // before.
            holder.getView(R.id.tv_source).setVisibility(View.GONE);
        }

        // 设置重要标记
        ImageView ivImportant = holder.getView(R.id.iv_important);
        TextView btnImportant = holder.getView(R.id.btn_important);
        // Both branches set the icon, label and color, so a recycled row never keeps the other
        // state; 0xFFFFD93D is opaque yellow and 0xFF999999 opaque gray.
        if (model.isImportant()) {
            ivImportant.setVisibility(View.VISIBLE);
            btnImportant.setText("⭐ 已收藏");
            btnImportant.setTextColor(0xFFFFD93D);
        } else {
            ivImportant.setVisibility(View.GONE);
            btnImportant.setText("⭐ 重要");
            btnImportant.setTextColor(0xFF999999);
        }

        // 添加动画
        if (holder.getAdapterPosition() < 5) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_animation);
            holder.itemView.startAnimation(animation);
        }

        // 设置点击事件
        holder.getView(R.id.btn_edit).setOnClickListener(v -> onEditClick(model, holder, v));
        holder.getView(R.id.btn_delete).setOnClickListener(v -> onDeleteClick(model, holder, v));
        holder.getView(R.id.btn_important).setOnClickListener(v -> onImportantClick(model, holder, v));
    }

    /**
     * 设置分类背景
     */
    private void setCategoryBackground(TextView tvCategory, String category) {
        int backgroundRes;
        // Any category other than the four listed falls back to gray; a null category throws
        // NullPointerException from the string switch.
        switch (category) {
            case "文案":
                backgroundRes = R.drawable.bg_category_blue;
                break;
            case "创意":
                backgroundRes = R.drawable.bg_category_purple;
                break;
            case "项目":
                backgroundRes = R.drawable.bg_category_green;
                break;
            case "生活":
                backgroundRes = R.drawable.bg_category_orange;
                break;
            default:
                backgroundRes = R.drawable.bg_category_gray;
        }
        tvCategory.setBackgroundResource(backgroundRes);
    }


    /**
     * 编辑点击
     */
    private void onEditClick(InspirationModel model, BaseViewHolder holder, View view) {
        // getAdapterPosition can be -1 if the row was removed before the click is handled; the
        // listener receives that value unchanged.
        if (listener != null) {
            listener.onEdit(model, holder.getAdapterPosition());
        }
    }

    /**
     * 删除点击
     */
    private void onDeleteClick(InspirationModel model, BaseViewHolder holder, View view) {
        if (listener != null) {
            listener.onDelete(model, holder.getAdapterPosition());
        }
    }

    /**
     * 重要点击
     */
    private void onImportantClick(InspirationModel model, BaseViewHolder holder, View view) {
        if (listener != null) {
            // 添加动画
            view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(() -> {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }).start();

            listener.onImportant(model, holder.getAdapterPosition());
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(InspirationListener listener) {
        this.listener = listener;
    }

    public interface InspirationListener {
        void onEdit(InspirationModel model, int position);
        void onImportant(InspirationModel model, int position);
        void onDelete(InspirationModel model, int position);
    }
}
