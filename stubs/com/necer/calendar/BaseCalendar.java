// Replacement for the calendar library NCalendar (not served): a month view of days with lunar dates.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import e.g.l.e_2;
import e.g.n.a;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's calendar view (not served): draws one month as a 7-column grid
 * (Sunday first), each day with its lunar date. Tapping a day selects it; the header arrows or a
 * sideways fling move a month. The change listener hears each selection and month move.
 */
public class BaseCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final float HEADER = 44, WEEK_ROW = 28, ROW = 52;
    private final float dp;
    private final e.g.o.d_2 painter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cellRect = new RectF();
    private e.g.l.d_2 checkMode;
    private a listener;
    /** First day of the month shown. */
    private LocalDate month = new LocalDate().withDayOfMonth(1);
    private LocalDate selected;
    private boolean initialized;
    private float downX;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        painter = new e.g.o.d_2(this, dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** In SINGLE_DEFAULT_CHECKED mode today is selected at once and a month move keeps a day selected. */
    public void setCheckMode(e.g.l.d_2 mode) {
        checkMode = mode;
        if (mode == e.g.l.d_2.SINGLE_DEFAULT_CHECKED && selected == null) {
            selected = new LocalDate();
            month = selected.withDayOfMonth(1);
            invalidate();
        }
    }

    public e.g.o.d_2 getCalendarPainter() {
        return painter;
    }

    /** The listener first hears the starting selection once the view is attached. */
    public void setOnCalendarChangedListener(a listener) {
        this.listener = listener;
    }

    public void toNextPager() {
        moveMonth(1);
    }

    public void toLastPager() {
        moveMonth(-1);
    }

    private void moveMonth(int months) {
        month = month.plusMonths(months);
        if (checkMode == e.g.l.d_2.SINGLE_DEFAULT_CHECKED) {
            // Same day of month, clamped to the new month's length.
            selected = selected == null ? month : selected.plusMonths(months);
        }
        notifyChanged(e_2.PAGE);
    }

    /** Tells the listener the month shown and the selected date, or null if none is in that month. */
    private void notifyChanged(e_2 cause) {
        invalidate();
        if (listener != null) {
            LocalDate date = selected != null && selected.withDayOfMonth(1).equals(month) ? selected : null;
            listener.a(this, month.getYear(), month.getMonthOfYear(), date, cause);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            // Posted so the caller's setup has finished before its listener runs.
            post(() -> notifyChanged(e_2.INITIALIZE));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) ((HEADER + WEEK_ROW + 6 * ROW) * dp);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    /** Column of the 1st: Joda numbers Monday 1 to Sunday 7, and Sunday is column 0. */
    private int firstColumn() {
        return month.getDayOfWeek() % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        paint.setColor(0xff333333);
        paint.setTextSize(16 * dp);
        float headerY = HEADER * dp * 0.65f;
        canvas.drawText(month.toString("yyyy年MM月"), getWidth() / 2f, headerY, paint);
        canvas.drawText("<", cellWidth / 2, headerY, paint);
        canvas.drawText(">", getWidth() - cellWidth / 2, headerY, paint);
        paint.setColor(0xff888888);
        paint.setTextSize(12 * dp);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), (HEADER + WEEK_ROW * 0.7f) * dp, paint);
        }
        LocalDate today = new LocalDate();
        int days = month.dayOfMonth().getMaximumValue();
        for (int i = 0; i < days; i++) {
            int cell = firstColumn() + i;
            float left = cellWidth * (cell % 7);
            float top = (HEADER + WEEK_ROW + ROW * (cell / 7)) * dp;
            cellRect.set(left, top, left + cellWidth, top + ROW * dp);
            LocalDate date = month.plusDays(i);
            painter.drawDay(canvas, cellRect, date, date.equals(today), date.equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX(), cellWidth = getWidth() / 7f;
            float gridY = event.getY() - (HEADER + WEEK_ROW) * dp;
            if (Math.abs(x - downX) > getWidth() / 4f) {
                moveMonth(x < downX ? 1 : -1);
            } else if (event.getY() < HEADER * dp) {
                if (x < cellWidth) toLastPager();
                else if (x > getWidth() - cellWidth) toNextPager();
            } else if (gridY >= 0) {
                int cell = (int) (gridY / (ROW * dp)) * 7 + Math.min(6, (int) (x / cellWidth));
                int day = cell - firstColumn() + 1;
                if (day >= 1 && day <= month.dayOfMonth().getMaximumValue()) {
                    selected = month.withDayOfMonth(day);
                    notifyChanged(e_2.CLICK);
                }
            }
        }
        return true;
    }
}
