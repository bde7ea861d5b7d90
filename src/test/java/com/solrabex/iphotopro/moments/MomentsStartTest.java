/*
 * Two tests of the launcher. The first launches from the package's launch intent and expects the
 * Photos tab and three tabs; it then picks Albums and finishes. It sets the dark theme and hides
 * Sync, then relaunches and expects Albums, two tabs and the dark primary colour. The second test
 * uses two photos five years apart and zooms out from Moments to Years and back in. It finishes by
 * opening a photo.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.widget.AdapterView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Jobs 1 and 2: the launcher opens on the saved tab and theme; the timeline zooms in and out. */
@RunWith(RobolectricTestRunner.class)
public class MomentsStartTest extends MomentsTestHost {

    @Test
    public void opensOnSavedTabAndTheme() throws Exception {
        MomentsActivity first = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).get();
        assertEquals(MomentsTab.Photos, first.getState().tab);
        // Hiding Sync in preferences is expected to drop this count to 2.
        assertEquals(3, first.tabPager.getAdapter().getCount());
        first.selectTab(MomentsTab.Albums);
        idle();
        // The tab picked before finishing is the one the second launch must reopen.
        first.finish();

        MomentsPreferences.getInstance(app()).setTheme(MomentsTheme.Dark);
        MomentsPreferences.getInstance(app()).setHideSync(true);
        MomentsActivity second = launch().get();
        assertEquals(MomentsTab.Albums, second.getState().tab);
        assertEquals(2, second.tabPager.getAdapter().getCount());
        // The dark theme's colorPrimary is the reference; the first activity must differ from it,
        // so the check on the second cannot pass by chance.
        int dark = AppUtils.resolveThemeAttr(R.attr.colorPrimary, new ContextThemeWrapper(app(), R.style.AppThemeDark));
        assertNotEquals(dark, AppUtils.resolveThemeAttr(R.attr.colorPrimary, first));
        assertEquals(dark, AppUtils.resolveThemeAttr(R.attr.colorPrimary, second));
    }

    @Test
    public void timelineZoomsInAndOut() throws Exception {
        File camera = album("Camera");
        photo(camera, "old.jpg", Color.RED, 1262347200000L);   // 2010
        photo(camera, "new.jpg", Color.BLUE, 1420113600000L);  // 2015
        MomentsActivity activity = launch().get();
        MomentsFragment photos = activity.momentsTab;
        // Images are newest first, so index 1 is the 2010 photo.
        GalleryImage older = activity.getPhotos().images.get(1);
        assertEquals(MomentsGrouping.Moments, photos.getCurrentTab());
        assertEquals("Moments", activity.getActionBar().getTitle());
        // The second group holds only the older photo: five years apart, the two photos fall into
        // separate moments.
        assertEquals(java.util.Collections.singletonList(older), activity.groupAt(photos.imageSource, 1).images);

        // the up arrow on Moments and Collections zooms out, as back does
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Tapping home at Moments steps out one level, to Collections.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MomentsGrouping.Collections, photos.getCurrentTab());
        activity.onBackPressed();
        idle();
        assertEquals(MomentsGrouping.Years, photos.getCurrentTab());
        assertEquals("Years", activity.getActionBar().getTitle());
        // Years is the top level, so there is nothing to go up to and the up arrow is cleared.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(photos.switchToAdjacentGroup(true)); // down: the next finer grouping
        assertEquals(MomentsGrouping.Collections, photos.getCurrentTab());
        // False steps the other way, back to Years, so the taps below zoom in from there.
        photos.switchToAdjacentGroup(false);

        // Tapping a photo's group zooms in one level at a time: Years to Collections, then
        // Collections to Moments.
        click((AdapterView<?>) photos.flipper.getCurrentView(), older);
        assertEquals(MomentsGrouping.Collections, photos.getCurrentTab());
        idle();
        click((AdapterView<?>) photos.flipper.getCurrentView(), older);
        assertEquals(MomentsGrouping.Moments, photos.getCurrentTab());
        click(photos.momentGrid, older);
        assertEquals(MomentsDisplay.ImageDetail, activity.getState().view);
        // The older photo is the second of the two, hence 2/2.
        assertEquals("2/2", activity.getActionBar().getTitle());
    }
}
