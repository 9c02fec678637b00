/*
 * Draws a horizontally scrolling ruler with a fixed center line, ticks and labels, and shows the
 * current value and its unit above it. Touch drags, a fling animation, a snap-to-tick animation
 * and a programmatic jump all change one offset, moveX, which is the x position of the minScale
 * tick. Each onDraw works out the shown value from that offset. Each constructor converts dp
 * defaults to pixels, then applies XML attributes, then builds the paints, and onMeasure must set
 * width before the first draw places the initial value. One shared ValueAnimator carries whichever
 * motion is active, and each starter skips while it runs.
 */
package com.pelleno.adde.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import jkxin.dzz.sjfan.R;

/**
 * 尺子秤
 */
public class RulerView extends View {

    private int scaleLimit = 1;// 刻度值倍数
    private int rulerHeight = 50;   // 尺子刻度高度
    private int rulerToResultgap = rulerHeight / 4;   // 尺子刻度与秤显示结果的距离
    private int scaleCount = 10;  // 大刻度中小刻度数量
    private int scaleGap = 12;  // 小刻度之间的间隙
    private int minScale = 0;   //  最小秤值
    /**
     * Read once by the first draw, which moves the ruler to this value and then sets it to -1 so
     * later draws leave moveX alone. When it comes from an attribute it is already divided by
     * scaleLimit.
     */
    private float firstScale = 50;  // 初始秤值
    private int maxScale = 200; // 最大秤值

    private int bgColor = 0xfffafafa;
    private int smallScaleColor = 0xffcccccc;
    private int midScaleColor = 0xffaaaaaa;
    private int largeScaleColor = 0xff009466;
    private int scaleNumColor = 0xff0e0e0e;
    private int resultNumColor = 0xff009466;
    private String unit = "kg";
    private int unitColor = 0xff009466;

    private int smallScaleStroke = 2;
    private int midScaleStroke = 3;
    private int largeScaleStroke = 3;

    private int resultNumTextSize = 16;
    private int scaleNumTextSize = 12;
    private int unitTextSize = 12;

    private boolean showScaleResult = true; // 显示结果
    private boolean isBgRoundRect = true;   // 背景圆角

    /**
     * Target value for an animated jump, in units divided by scaleLimit. -1 means no jump is
     * pending, so a target of exactly -1 is treated as none.
     */
    private float computeScale = -1;    // 外部移动刻度
    /**
     * Recomputed on every draw from moveX, rounded half-up to one decimal and multiplied back by
     * scaleLimit, so it is in displayed units.
     */
    public float currentScale = firstScale; // 当前刻度尺或滚动时刻度值

    private final VelocityTracker velocityTracker = VelocityTracker.obtain();    // 负责追踪焦点的移动相关 的数值

    private Paint bgPaint;  // 尺子背景画笔
    private Paint smallScalePaint;  // 小刻度画笔
    private Paint midScalePaint;
    private Paint largeScalePaint;
    private Paint scaleNumPaint;
    private Paint resultNumPaint;
    private Paint unitPaint;

    private int smallScaleHeight;
    private int midScaleHeight;
    private int largeScaleHeight;

    private Rect resultNumRect;
    private Rect scaleNumRect;
    private Rect unitRect;
    private RectF bgRect;

    private String resultText = String.valueOf(firstScale);

    /**
     * moveX is the on-screen x of the minScale tick, kept between the maxScale tick's position and
     * width/2. lastMoveX is the offset a drag starts from, and it is updated on release and by
     * every animation frame.
     */
    private float moveX = 0, lastMoveX = 0;

    /**
     * Shared by the fling, snap and jump animations, and replaced with a new instance each time
     * one of them starts.
     */
    private ValueAnimator valueAnimator;    // 滚动动画
    private int width, height;  // view宽高
    private float downX;
    /**
     * Set when a gesture ends without a fling or when a fling finishes. The next draw then starts
     * the snap and clears it, and every touch event also clears it first.
     */
    private boolean isUp = false;   // 滚动停止状态

    public RulerView(Context context) {
        super(context);
        // With no attributes only the dp and sp defaults are converted. init must come last
        // because it copies the final sizes and colors into the paints.
        initValue();

        init();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initValue runs first so the defaults that setAttr falls back to are already in pixels.
        initValue();
        setAttr(context, attrs);

        init();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initValue();
        setAttr(context, attrs);

        init();
    }

    // 滚动减速动画
    private void onScrollAnimationUpdate(ValueAnimator animation, float startX) {
        // The animated value is the distance from where the fling started. The result is clamped
        // the same way as a drag.
        moveX = startX + (int) animation.getAnimatedValue();
        // width/2 puts minScale under the center line, and the maxScale position is the farthest
        // left the ruler goes.
        if (moveX >= width / 2f) {
            moveX = width / 2f;
        } else if (moveX <= getWhichScalMovex(maxScale)) {
            moveX = getWhichScalMovex(maxScale);
        }
        lastMoveX = moveX;
        invalidate();
    }

    // 松手后惯性滚动
    private void autoVelocityScroll(int velocity){
        // Slow releases skip the fling. Setting isUp lets the invalidate at the end of
        // onTouchEvent start the snap.
        if (Math.abs(velocity)<50){
            isUp = true;
            return;
        }

        // If an animation is still running, nothing starts and isUp is left as it is.
        if (valueAnimator.isRunning())return;
        // Velocity is in pixels per 500 ms. The fling travels velocity/20 pixels over
        // |velocity/10| ms, so a velocity of 2000 gives 100 pixels in 200 ms.
        valueAnimator = ValueAnimator.ofInt(0, velocity / 20).setDuration(Math.abs(velocity / 10));
        // The fling is measured from the offset at release, captured here for the update listener.
        float startX = moveX;
        // 减速
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            onScrollAnimationUpdate(animation, startX);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = true;

                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Frame update for a programmatic jump. lastMoveX follows it so a drag started afterward
     * begins from the shown position.
     */
    private void applyMoveXAnimation(ValueAnimator animation) {
        moveX = (Float) animation.getAnimatedValue();
        lastMoveX = moveX;
        invalidate();
    }

    private void drawBg(Canvas canvas) {
        // Covers the whole measured view, with a 10 px corner radius when isBgRoundRect is set.
        bgRect.set(0, 0, width, height);
        if (isBgRoundRect){
            canvas.drawRoundRect(bgRect,10,10, bgPaint);    // 整个大体背景
        }
        else {
            canvas.drawRect(bgRect, bgPaint);    // 整个大体背景
        }
    }

    private void drawResultText(Canvas canvas, String resultText) {
        if (!showScaleResult) return;
        // drawScaleAndNum left the canvas moved down by the result height plus the gap, and this
        // moves it back up to gap/2 below the top. Both moves read the same stored height, which
        // is refreshed only on the next line.
        canvas.translate(0, -resultNumRect.height() - (float) rulerToResultgap / 2);
        resultNumPaint.getTextBounds(resultText, 0, resultText.length(), resultNumRect);
        canvas.drawText(resultText, (float) width / 2 - (float) resultNumRect.width() / 2, resultNumRect.height(), resultNumPaint);

        // 画单位
        int drawX = width / 2 + resultNumRect.width() / 2 + 10;
        // unitRect was measured once in init, from the first character of the initial result text
        // at the unit size. Its height plus 2 is the baseline, and the unit sits 10 px right of
        // the result text.
        canvas.drawText(unit, drawX, unitRect.height() + 2, unitPaint);
    }

    // 画秤值刻度
    private void drawScaleAndNum(Canvas canvas) {
        // Moves the ruler below the result text (if shown) and the gap. This move is not restored,
        // and drawResultText relies on it.
        canvas.translate(0, (showScaleResult ? resultNumRect.height() : 0) + rulerToResultgap);

        // Placed here rather than in a constructor because getWhichScalMovex needs width, which is
        // set only by onMeasure.
        if (firstScale != -1) {
            moveX = lastMoveX = getWhichScalMovex(firstScale);
            firstScale = -1;
        }

        // A pending jump animates from the current value's position to the target. While it runs,
        // later draws skip this block, and its end listener clears computeScale.
        if (computeScale != -1) {
            lastMoveX = moveX; // 记录滚动前x轴移动刻度，防漂移
            if (valueAnimator != null && !valueAnimator.isRunning()) {
                // currentScale is in displayed units, so it is divided by scaleLimit to match
                // computeScale.
                valueAnimator = ValueAnimator.ofFloat(getWhichScalMovex(currentScale / scaleLimit), getWhichScalMovex(computeScale));
                valueAnimator.addUpdateListener(animation -> {
                    applyMoveXAnimation(animation);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        computeScale = -1;
                    }
                });
                // The duration in ms is the pixel distance divided by 100. With 360 px per unit,
                // going from 50 to 60 covers 3600 px, so it takes 36 ms.
                valueAnimator.setDuration(Math.abs((long) ((getWhichScalMovex(computeScale) - getWhichScalMovex(currentScale / scaleLimit))/100.0f)));
                valueAnimator.start();
            }
        }

        // startDraw is the index, counted from the minScale tick, of the first tick at the left
        // edge. translateBack shifts the canvas so ticks land on moveX plus multiples of scaleGap.
        // With moveX -100 and scaleGap 36, startDraw is 2 and translateBack is -28, so the first
        // tick is at x = -28.
        int startDraw = -(int) (moveX / scaleGap);
        float translateBack = moveX % scaleGap;
        canvas.save();
        if (isUp) { // 松手自动定位刻度
            // diff is how far the ruler is past alignment with the center line, made positive in
            // the range (0, scaleGap]. With width 1000 and scaleGap 36, width/2 % 36 is 32. moveX
            // -100 gives -132 % 36 = -24, so diff becomes 12.
            float diff = (moveX - (float) width / 2 % scaleGap) % scaleGap;
            if (diff <= 0) {
                diff = scaleGap - Math.abs(diff);
            }
            int add = (int) Math.abs(diff); // 松手之后靠左偏移动画
            int reduce = (int) (scaleGap - Math.abs(diff)); // 松手之后靠右偏移动画

            // Rounds to the nearer tick. A diff of 12 is at most 18, so the ruler moves left to
            // -112, and -112 - 500 is exactly -17 gaps, putting a tick under the center line.
            float end = diff <= (float) scaleGap / 2 ? moveX - add : moveX + reduce;
            // If an animation is running, isUp stays true and the snap is tried again on the next
            // draw.
            if (valueAnimator != null && !valueAnimator.isRunning()) {
                valueAnimator = ValueAnimator.ofFloat(moveX, end);
                valueAnimator.addUpdateListener(animation -> {
                    applySnapAnimation(animation);
                });
                valueAnimator.setDuration(300);
                valueAnimator.start();
                isUp = false;
            }
            startDraw = (int) -(moveX / scaleGap);
            translateBack = moveX % scaleGap;
        }

        // Applied inside the save, so the center line at the end is drawn without this shift.
        canvas.translate(translateBack, 0);

        // 当前刻度值保留一位小数（四舍五入）
        currentScale = (new WeakReference<BigDecimal>(new BigDecimal(((width / 2f - moveX) / (scaleGap * scaleCount) + minScale) * scaleLimit))).get().setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        // With width 1000, 360 px per unit, minScale 0 and scaleLimit 1, a moveX of -112 gives
        // (500 + 112) / 360 = 1.7.
        resultText = ((currentScale) + "");

        // Draws one tick per scaleGap across the width. The canvas advances each step, so every
        // line is drawn at x = 0.
        for (int i = 0; i < width; i += scaleGap) {
            // Every scaleCount-th tick counted from minScale gets a label.
            if (startDraw % scaleCount == 0) {// 大刻度处绘制数字
                // 临界溢出隐藏大刻度

                if (!(moveX >= 0 && i < moveX - scaleGap)
                        && !(width / 2f - i <= (getWhichScalMovex(maxScale + 1) - moveX))) {
                    // The test above hides a labeled tick only when i is left of moveX minus one
                    // gap, or a full unit beyond the maxScale distance, so the maxScale label
                    // still shows.
                    canvas.drawLine(0, 0, 0, midScaleHeight, midScalePaint);

                    // The label is in displayed units. With scaleCount 10, minScale 2 and
                    // scaleLimit 5, tick index 40 reads (4 + 2) * 5 = 30.
                    String scaleNumText = (startDraw / scaleCount + minScale) * scaleLimit + "";
                    scaleNumPaint.getTextBounds(scaleNumText, 0, scaleNumText.length(), scaleNumRect);

                    canvas.drawText(scaleNumText, -(float) scaleNumRect.width() / 2,
                            largeScaleHeight + ((float) (rulerHeight - largeScaleHeight) / 2 + scaleNumRect.height()), scaleNumPaint);
                } else {
                    System.out.println("滑出范围");
                }
            } else {
                // 临界溢出隐藏小刻度
                if (!(moveX >= 0 && i < moveX)
                        && !(width / 2f - i < (getWhichScalMovex(maxScale) - moveX))) {
                    // Small ticks use tighter bounds than labeled ones: they are hidden left of
                    // moveX or past the maxScale distance, with no extra unit.
                    canvas.drawLine(0, 0, 0, smallScaleHeight, smallScalePaint);
                } else {
                    System.out.println("滑出范围");
                }
            }
            // The index and the canvas advance together, so the index always matches the tick at x
            // = 0.
            startDraw++;
            canvas.translate(scaleGap, 0);
        }
        // Undoes only the horizontal shift. The vertical move from the start of this method stays.
        canvas.restore();

        // 最上层的一条直线
        canvas.drawLine((float) width / 2, 0, (float) width / 2, largeScaleHeight, largeScalePaint);
    }

    /**
     * Frame update for the snap, the same as applyMoveXAnimation.
     */
    private void applySnapAnimation(ValueAnimator animation) {
        moveX = (Float) animation.getAnimatedValue();
        lastMoveX = moveX;
        invalidate();
    }

    /**
     * Inverse of the currentScale formula: the moveX that puts this value under the center line.
     * With width 1000, scaleGap 36, scaleCount 10 and minScale 0, a value of 50 gives 500 - 18000
     * = -17500. The value must already be divided by scaleLimit.
     */
    private float getWhichScalMovex(float scale) {
        return (float) width / 2 - (scaleCount * scaleGap) * (scale - minScale);
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setColor(bgColor);
        smallScalePaint.setColor(smallScaleColor);
        midScalePaint.setColor(midScaleColor);
        largeScalePaint.setColor(largeScaleColor);
        scaleNumPaint.setColor(scaleNumColor);
        resultNumPaint.setColor(resultNumColor);
        unitPaint.setColor(unitColor);

        resultNumPaint.setStyle(Paint.Style.FILL);
        unitPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStyle(Paint.Style.FILL);
        smallScalePaint.setStyle(Paint.Style.FILL);
        midScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStrokeCap(Paint.Cap.ROUND);
        midScalePaint.setStrokeCap(Paint.Cap.ROUND);
        smallScalePaint.setStrokeCap(Paint.Cap.ROUND);

        smallScalePaint.setStrokeWidth(smallScaleStroke);
        midScalePaint.setStrokeWidth(midScaleStroke);
        largeScalePaint.setStrokeWidth(largeScaleStroke);
        resultNumPaint.setTextSize(resultNumTextSize);
        unitPaint.setTextSize(unitTextSize);
        scaleNumPaint.setTextSize(scaleNumTextSize);

        bgRect = new RectF();
        resultNumRect = new Rect();
        scaleNumRect = new Rect();
        unitRect = new Rect();
        // Measured once from the initial text. onMeasure uses this height for its wrap-content
        // size before any draw.
        resultNumPaint.getTextBounds(resultText, 0, resultText.length(), resultNumRect);
        unitPaint.getTextBounds(resultText, 0, 1, unitRect);
        // Tick lengths scale with rulerHeight, and the center line is 5 px longer than the labeled
        // ticks.
        smallScaleHeight = rulerHeight / 4;
        midScaleHeight = rulerHeight / 2;
        largeScaleHeight = rulerHeight / 2 + 5;
        // An idle animator, so the isRunning checks have an instance before the first real
        // animation.
        valueAnimator = new ValueAnimator();
    }

    private void initValue() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts the built-in defaults from dp and sp to pixels for the current display.
        rulerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerHeight, displayMetrics);
        rulerToResultgap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerToResultgap, displayMetrics);
        scaleGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleGap, displayMetrics);
        smallScaleStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallScaleStroke, displayMetrics);
        midScaleStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, midScaleStroke, displayMetrics);
        largeScaleStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeScaleStroke, displayMetrics);
        resultNumTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resultNumTextSize, displayMetrics);
        scaleNumTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaleNumTextSize, displayMetrics);
        unitTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unitTextSize, displayMetrics);
    }

    // 属性下标与样式属性数组的顺序对应
    private void setAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        rulerHeight = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerHeight, rulerHeight);
        rulerToResultgap = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerToResultgap, rulerToResultgap);
        scaleLimit = typedArray.getInt(R.styleable.RulerView_scaleLimit,scaleLimit);
        scaleCount = typedArray.getInt(R.styleable.RulerView_scaleCount, scaleCount);
        scaleGap = typedArray.getDimensionPixelSize(R.styleable.RulerView_scaleGap, scaleGap);
        // Value attributes are stored divided by scaleLimit, which is read first. Min and max use
        // integer division, so a minScale of 5 with a scaleLimit of 10 becomes 0.
        minScale = typedArray.getInt(R.styleable.RulerView_minScale, minScale)/scaleLimit;
        firstScale = typedArray.getFloat(R.styleable.RulerView_firstScale, firstScale)/scaleLimit;
        maxScale = typedArray.getInt(R.styleable.RulerView_maxScale, maxScale)/scaleLimit;
        bgColor = typedArray.getColor(R.styleable.RulerView_bgColor, bgColor);
        smallScaleColor = typedArray.getColor(R.styleable.RulerView_smallScaleColor, smallScaleColor);
        midScaleColor = typedArray.getColor(R.styleable.RulerView_midScaleColor, midScaleColor);
        largeScaleColor = typedArray.getColor(R.styleable.RulerView_largeScaleColor, largeScaleColor);
        scaleNumColor = typedArray.getColor(R.styleable.RulerView_scaleNumColor, scaleNumColor);
        resultNumColor = typedArray.getColor(R.styleable.RulerView_resultNumColor, resultNumColor);
        unitColor = typedArray.getColor(R.styleable.RulerView_unitColor, unitColor);

        // A missing or empty unit attribute keeps the previous unit.
        String unit0 = unit;
        unit = typedArray.getString(R.styleable.RulerView_unit);
        if (TextUtils.isEmpty(unit)) {
            unit = unit0;
        }
        smallScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_smallScaleStroke, smallScaleStroke);
        midScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_midScaleStroke, midScaleStroke);
        largeScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_largeScaleStroke, largeScaleStroke);
        resultNumTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_resultNumTextSize, resultNumTextSize);
        scaleNumTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_scaleNumTextSize, scaleNumTextSize);
        unitTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_unitTextSize,unitTextSize);

        showScaleResult = typedArray.getBoolean(R.styleable.RulerView_showScaleResult, showScaleResult);
        isBgRoundRect = typedArray.getBoolean(R.styleable.RulerView_isBgRoundRect, isBgRoundRect);

        typedArray.recycle();
    }

    public void computeScrollTo(float scrollPosition) {
        float finalPosition = scrollPosition / scaleLimit;
        // Values outside the range after division are ignored. A value in range starts its jump on
        // the next draw.
        if (finalPosition < minScale || finalPosition > maxScale) return;
        computeScale = finalPosition;
        invalidate();
    }

    public float getCurrentScale() {
        return currentScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: drawScaleAndNum moves the canvas down and sets resultText, and
        // drawResultText uses both.
        drawBg(canvas);
        drawScaleAndNum(canvas);
        drawResultText(canvas, resultText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap-content height: the ruler, the result text if shown, two gaps and the
                // padding.
                int heightNums = showScaleResult ? resultNumRect.height() : 0;
                int desiredHeight = rulerHeight + heightNums + rulerToResultgap * 2; // 尺子高度
                this.height = desiredHeight + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                // The exact size already holds the padding, as the width below does.
                this.height = specSizeHeight;
                break;
        }
        // Width always takes the spec size, whatever the mode.
        this.width = specSizeWidth;

        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX_ = event.getX();
        // Cleared on every event so that no snap starts during a gesture.
        isUp = false;
        velocityTracker.computeCurrentVelocity(500);//以每500毫秒为单位计算速度
        velocityTracker.addMovement(event);//将滑动目前的动作添加到测速器中

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (valueAnimator != null) {
                    if (valueAnimator.isRunning()) {
                        // end() jumps the animation to its final value before cancel. A fling's end
                        // listener asks for a snap, which would move the ruler under the finger.
                        valueAnimator.end();
                        valueAnimator.cancel();
                        isUp = false;
                    }
                }
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The ruler follows the finger from where the last gesture left it: the release
                // offset plus the distance moved since the down event.
                moveX = lastMoveX - downX + moveX_;
                if (moveX >= (float) width / 2) {
                    moveX = (float) width / 2;
                } else if (moveX <= getWhichScalMovex(maxScale)) {
                    moveX = getWhichScalMovex(maxScale);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Saves the release offset as the base for the next drag.
                lastMoveX = moveX;
                int velocity = (int) velocityTracker.getXVelocity();
                autoVelocityScroll(velocity);//松手后惯性滚动
                // Clearing makes the next gesture's velocity start from scratch.
                velocityTracker.clear();

                break;
        }
        invalidate();
        return true;
    }

    public void setMaxScale(int maxScale) {
        // Takes displayed units and keeps them divided by scaleLimit, like the maxScale attribute.
        this.maxScale = maxScale / scaleLimit;
        invalidate();
    }

    /**
     * There is no invalidate here, so the new unit appears on the next redraw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
