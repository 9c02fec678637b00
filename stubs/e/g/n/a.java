// Replacement for the calendar library NCalendar (not served): the change listener.
package e.g.n;

import com.necer.calendar.BaseCalendar;

import e.g.l.e_2;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's change listener (not served).
 */
public interface a {
    /**
     * Called with the month shown and the selected date in it (null if none is selected there).
     */
    void a(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, e_2 cause);
}
