/*
 * A time span on the timeline that starts as a single instant and is widened by extend to cover
 * every date added. format labels it by year at Year zoom and as a date range otherwise.
 */
package com.solrabex.iphotopro.timeline;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Period {
    long end;
    long start;
    public final int index;

    public Period(long initDate, int index) {
        end = start = initDate;
        this.index = index;
    }

    public CharSequence format(Zoom zoom, Context context) {
        if (zoom == Zoom.Year) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(start);
            return Integer.toString(calendar.get(Calendar.YEAR));
        }

        return DateUtils.formatDateRange(context, start, end, 0);
    }

    public void extend(long date) {
        // Example: a period created at 100 and then extended with 50 and 200 spans 50 to 200.
        if (start > date) {
            start = date;
        }
        if (end < date) {
            end = date;
        }
    }
}
