// Replacement for the calendar library NCalendar (not served): the check modes.
package e.g.l;

/**
 * Stand-in for NCalendar's check mode (not served). SINGLE_DEFAULT_CHECKED: one day is always
 * selected, today at start.
 */
public enum d_2 {
    SINGLE_DEFAULT_CHECKED
}
