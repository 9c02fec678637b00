// Replacement for the calendar library NCalendar (not served): lunar lookup, handed on to cn.6tail lunar.
package e.g.p;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import e.g.k.a;
import e.g.k.b;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's lunar lookup (not served): hands on to cn.6tail lunar.
 */
public final class c_2 {
    private c_2() {
    }

    public static a a(LocalDate date) {
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).getLunar();
        a result = new a();
        result.b = new b();
        result.b.g = lunar.getMonthInChinese() + "月";
        result.b.f = lunar.getDayInChinese();
        return result;
    }
}
