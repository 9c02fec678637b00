// Replacement for the calendar library NCalendar (not served): why the selection changed.
package e.g.l;

/**
 * Stand-in for NCalendar's change cause (not served): why the change listener was called.
 */
public enum e_2 {
    /** The starting selection, once the view is attached. */
    INITIALIZE,
    /** Moved to another month. */
    PAGE,
    /** A day was tapped. */
    CLICK
}
