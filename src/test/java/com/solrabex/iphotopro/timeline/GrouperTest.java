/*
 * Builds five photos dated newest first and groups them with Grouper.group into a Sections holder.
 * It then checks the header index of each photo in the year, collection and moment sections, one
 * year label, and the collection section's zoom.
 */
package com.solrabex.iphotopro.timeline;

import static org.junit.Assert.assertEquals;

import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** Timeline grouping: the sticky header of each photo (Section.find(date).index) at each zoom. */
@RunWith(RobolectricTestRunner.class)
public class GrouperTest {

    /**
     * GregorianCalendar counts months from 0, so at(2015, 11, 31, 10) is 31 December 2015 at 10:00
     * local time, with minutes at zero.
     */
    private static long at(int year, int month, int day, int hour) {
        return new GregorianCalendar(year, month, day, hour, 0).getTimeInMillis();
    }

    /**
     * Gives one index per photo, in list order, so the result lines up with the dates array.
     */
    private static List<Integer> headers(Section section, List<GalleryImage> images) {
        List<Integer> result = new ArrayList<>();
        for (GalleryImage image : images) {
            result.add(section.find(image.dateTaken).index);
        }
        return result;
    }

    @Test
    public void yearsCollectionsAndMomentsSplitWhereTheDaysDo() {
        long[] dates = {
                at(2016, 0, 2, 20), at(2016, 0, 2, 8), // same day: one moment
                at(2016, 0, 1, 10),                    // day before: new moment, same collection
                at(2015, 11, 31, 10),                  // new year: new collection too
                at(2015, 11, 29, 10),                  // a day skipped: new collection
        };
        List<GalleryImage> images = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) {
            // The loop index names the path and serves as the id, so only dateTaken drives the
            // grouping.
            images.add(new GalleryImage("/p/" + i + ".jpg", i, dates[i], 0, false));
        }
        Sections sections = new Sections();
        Grouper.group(images, RuntimeEnvironment.getApplication(), sections);

        assertEquals(Arrays.asList(0, 0, 0, 1, 1), headers(sections.years, images));
        assertEquals(Arrays.asList(0, 0, 0, 1, 2), headers(sections.collections, images));
        assertEquals(Arrays.asList(0, 0, 1, 2, 3), headers(sections.moments, images));
        // periods[1] is the second year header, the one both 2015 photos fall under, formatted at
        // year zoom.
        assertEquals("2015", sections.years.periods[1].format(Zoom.Year, RuntimeEnvironment.getApplication()).toString());
        assertEquals(Zoom.Collection, sections.get(Zoom.Collection).zoom);
    }
}
