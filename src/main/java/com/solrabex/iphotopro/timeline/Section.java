/*
 * Holds the periods for one zoom level and finds the period containing a date by binary search.
 */
package com.solrabex.iphotopro.timeline;

import java.util.Arrays;
import java.util.Comparator;

public class Section {
    private static final Period probe = new Period(-1, 0);
    // periods are ordered newest first, hence the negated result
    private static final Comparator<Period> ORDER = new Comparator<Period>() {
        @Override
        public int compare(Period lhs, Period rhs) {
            // Overlapping ranges compare equal, so the search stops at the period containing the
            // date. For periods 200-300 and 100-150 and date 120, the first compares as later, so
            // the search moves right and matches index 1.
            return -(lhs.end < rhs.start ? -1 : lhs.start > rhs.end ? 1 : 0);
        }
    };
    public Period[] periods;
    public Zoom zoom;

    public Period find(long date) {
        probe.end = probe.start = date;
        int index = Arrays.binarySearch(periods, probe, ORDER);
        // A date outside every period throws, so callers must pass only dates that the periods
        // cover.
        if (index < 0) {
            throw new AssertionError();
        }
        return periods[index];
    }

    public void setPeriods(Period[] periods, Zoom zoom) {
        this.periods = periods;
        this.zoom = zoom;
    }
}
