/*
 * Draws a circular progress ring: a full background ring, with a colored arc on top that starts at
 * the top and sweeps clockwise in proportion to progress over max. setMax sets both values at once
 * and redraws. setProgress instead runs a value animator whose frames write the current progress
 * and invalidate, so onDraw always uses the latest mProgress.
 */
package com.pelleno.adde.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import base.common.ui.util.DensityUtils;

import jkxin.dzz.sjfan.R;

public class HeatQuantityProgress extends View {

    // 圆圈线条的宽度
    private int mStrokeWidth = 4;
    // 画笔
    private Paint mPaint;
    private Paint mPaintBack;
    // 最大进度
    private int mMax = 100;
    // 当前进度
    private int mProgress = 0;

    public HeatQuantityProgress(Context context) {
        super(context);
        init(context);
    }

    public HeatQuantityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeatQuantityProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void updateProgress(ValueAnimator animator) {
        mProgress = (int) animator.getAnimatedValue();
        invalidate();
    }

    /**
     * The oval is inset by the full stroke width on each side, and strokes are centered on the
     * path, so the ring stays inside the view.
     */
    private void doDraw(Canvas canvas) {
        // 确定绘制的矩形，注意要设置宽度的距离
        RectF rectF = new RectF(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        // 绘制圆圈
        canvas.drawArc(rectF, 0, 360, false, mPaintBack);
        // 绘制进度
        float arc = 360f / mMax * mProgress;
        // Angle 270 is the top and the sweep runs clockwise. With max 100 and progress 25, the arc
        // spans 360 / 100 × 25 = 90 degrees, from the top to the right side.
        canvas.drawArc(rectF, 270, arc, false, mPaint);
    }

    /**
     * Runs once per instance from the constructor. The 4 dp default becomes pixels here, and both
     * paints share that width with round caps.
     */
    private void init(Context context) {
        // 设置线宽
        mStrokeWidth = DensityUtils.dp2px(context, mStrokeWidth);
        // 设置画笔
        mPaintBack = new Paint();
        mPaintBack.setColor(getResources().getColor(R.color.default_bg));
        mPaintBack.setStyle(Paint.Style.STROKE);
        mPaintBack.setAntiAlias(true);// 抗锯齿
        mPaintBack.setStrokeCap(Paint.Cap.ROUND);
        mPaintBack.setStrokeWidth(mStrokeWidth);
        // 设置画笔
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控制自定义view为正方形
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        int size = Math.min(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setMax(int max, int progress) {
        // Sets both values directly, with no animation.
        mMax = max;
        mProgress = progress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Animates from the current progress to the target over one second, slowing toward the
        // end.
        ValueAnimator animator = ValueAnimator.ofInt(mProgress, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::updateProgress);
        animator.start();
    }
}
