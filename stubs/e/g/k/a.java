// Replacement for the calendar library NCalendar (not served): a date's calendar details.
package e.g.k;

/**
 * Stand-in for NCalendar's calendar date (not served): what the lunar lookup returns for a day.
 */
public class a {
    /** The day's lunar date. */
    public b b;
}
