// Replacement for the calendar library NCalendar (not served): the calendar view the layouts name.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for NCalendar's Miui10Calendar (not served): the month calendar declared in layouts;
 * all behaviour is in BaseCalendar.
 */
public class Miui10Calendar extends BaseCalendar {
    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
