// Replacement for the calendar library NCalendar (not served): the painter of days.
package e.g.o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import e.g.k.b;
import e.g.p.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's painter (not served): draws one day cell and holds the marks, keyed by
 * "yyyy-MM-dd": dates with a dot, and dates whose lunar text is replaced, in a given colour.
 */
public class d_2 {
    private final View view;
    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Set<String> points = new HashSet<>();
    private Map<String, String> replaceTexts = new HashMap<>();
    private Map<String, Integer> replaceColors = new HashMap<>();

    public d_2(View view, float dp) {
        this.view = view;
        this.dp = dp;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Dates to mark with a dot. */
    public void m(List<String> dates) {
        points = new HashSet<>(dates);
        view.invalidate();
    }

    /** Colours of the replacement texts, by date. */
    public void n(Map<String, Integer> colors) {
        replaceColors = new HashMap<>(colors);
        view.invalidate();
    }

    /** Texts shown instead of the lunar date, by date. */
    public void o(Map<String, String> texts) {
        replaceTexts = new HashMap<>(texts);
        view.invalidate();
    }

    /** Day number, then the lunar day (the month's name on its 1st) or the replacement text, then the dot. */
    public void drawDay(Canvas canvas, RectF rect, LocalDate date, boolean isToday, boolean isSelected) {
        String key = date.toString();
        float x = rect.centerX();
        if (isSelected) {
            paint.setColor(0xffcfe3ff);
            canvas.drawCircle(x, rect.centerY(), Math.min(rect.width(), rect.height()) * 0.45f, paint);
        }
        paint.setColor(isToday ? 0xff1e6fd9 : 0xff222222);
        paint.setTextSize(16 * dp);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), x, rect.top + rect.height() * 0.45f, paint);
        String text = replaceTexts.get(key);
        Integer color = replaceColors.get(key);
        if (text == null) {
            b lunar = c_2.a(date).b;
            text = "初一".equals(lunar.f) ? lunar.g : lunar.f;
            color = null;
        }
        paint.setColor(color != null ? color : 0xff777777);
        paint.setTextSize(10 * dp);
        canvas.drawText(text, x, rect.top + rect.height() * 0.7f, paint);
        if (points.contains(key)) {
            paint.setColor(0xffe67e00);
            canvas.drawCircle(x, rect.top + rect.height() * 0.86f, 2.5f * dp, paint);
        }
    }
}
