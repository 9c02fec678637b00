package e.g.k;

/**
 * Stand-in for NCalendar's calendar date (not served): what the lunar lookup returns for a day.
 */
public class a {
    /** The day's lunar date. */
    public b b;
}
