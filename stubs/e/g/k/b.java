// Replacement for the calendar library NCalendar (not served): a date's lunar details.
package e.g.k;

/**
 * Stand-in for NCalendar's lunar date (not served): lunar month and day as Chinese text.
 */
public class b {
    /** Lunar day, e.g. "初五". */
    public String f;
    /** Lunar month, e.g. "八月" or "闰二月". */
    public String g;
}
