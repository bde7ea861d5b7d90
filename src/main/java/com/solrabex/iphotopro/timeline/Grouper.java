/*
 * Groups images into years, multi-day collections and single-day moments, all from each image's
 * capture time, in one pass. Each image's year and day key are compared with the previous image's,
 * so only neighbouring images can share a period. A match extends the last period, and anything
 * else starts a new one indexed by its position. The lists then go to their sections with the
 * matching zoom level.
 */
package com.solrabex.iphotopro.timeline;

import android.content.Context;

import com.quadero.util.ListUtils;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class Grouper {
    static public void group(List<GalleryImage> images, Context context, Sections sections) {
        List<Period> years = new ArrayList<>();
        List<Period> collections = new ArrayList<>();
        List<Period> moments = new ArrayList<>();

        final Calendar calendar = new GregorianCalendar();
        // The -1 starting values make the first image open a new period in all three lists, since
        // real keys are positive.
        int lastYear = -1;
        int lastDay = -1;

        for (GalleryImage image : images) {
            long date = image.dateTaken;
            calendar.setTimeInMillis(date);
            int year = calendar.get(Calendar.YEAR);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // The key gives each calendar day its own number, because a day of year never exceeds
            // 366. For example, year 5, day 10 gives 1860.
            int day = year * 370 + dayOfYear;

            // group by year
            if(year == lastYear) {
                ListUtils.last(years).extend(date);
            } else {
                years.add(new Period(date, years.size()));
            }

            // group by collections
            if (day == lastDay || day == lastDay - 1) {
                // This joins an image from the same day or the day before the previous image, so
                // newest-first runs of consecutive days chain together. Across a year end the keys
                // differ by 5 or 6, which splits the run.
                ListUtils.last(collections).extend(date);
            } else {
                collections.add(new Period(date, collections.size()));
            }

            // group by date
            if (day == lastDay) {
                ListUtils.last(moments).extend(date);
            } else {
                moments.add(new Period(date, moments.size()));
            }

            lastDay = day;
            lastYear = year;
        }

        Period[] yearPeriods = new Period[years.size()];
        years.toArray(yearPeriods);
        sections.years.setPeriods(yearPeriods, Zoom.Year);

        Period[] collectionPeriods = new Period[collections.size()];
        collections.toArray(collectionPeriods);
        sections.collections.setPeriods(collectionPeriods, Zoom.Collection);

        Period[] momentPeriods = new Period[moments.size()];
        moments.toArray(momentPeriods);
        sections.moments.setPeriods(momentPeriods, Zoom.Moment);
    }
}
