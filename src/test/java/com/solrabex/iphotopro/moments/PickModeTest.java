/*
 * Checks the activity when another app launches it to pick images. A PICK launch returns the image
 * from the first tap. A GET_CONTENT launch with multiple allowed collects taps into a selection,
 * which the Done menu item returns. Both tests share two photos made in setUp, one newer than the
 * other, and read the result the activity set through its Robolectric shadow.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Another app's PICK / GET_CONTENT gets the chosen image(s) back. */
@RunWith(RobolectricTestRunner.class)
public class PickModeTest extends MomentsTestHost {
    /**
     * Kept so each test can map the files back to their gallery entries after launch.
     */
    private File one;
    private File two;

    @Before
    public void setUp() throws Exception {
        one = photo(album("Camera"), "one.jpg", Color.RED, 1500000000000L);
        two = photo(album("Camera"), "two.jpg", Color.BLUE, 1400000000000L);
    }

    @Test
    public void pickReturnsTheTappedImage() throws Exception {
        MomentsActivity activity = launch(new Intent(Intent.ACTION_PICK).setType("image/*")).get();
        // Pick mode shows two tabs and hides album creation; the launcher intent in the settings
        // tests shows three tabs.
        assertEquals(2, activity.tabPager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.addAlbum).getVisibility());
        GalleryImage image = image(activity, two);
        click(activity.momentsTab.momentGrid, image);
        ShadowActivity shadow = shadowOf(activity);
        // A single tap is enough in PICK mode: the activity finishes at once with OK and the
        // tapped image's URI.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(image.getUri(), shadow.getResultIntent().getData());
        // The read-grant flag lets the calling app open the returned URI. It is tested as a
        // bitmask because other flags may also be set.
        assertTrue((shadow.getResultIntent().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void getContentMultipleReturnsTheSelection() throws Exception {
        MomentsActivity activity = launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)).get();
        GalleryImage first = image(activity, one);
        GalleryImage second = image(activity, two);
        // Taps toggle the selection: first in, second in, first out, first in again. This leaves
        // the selection ordered second then first, with no duplicate.
        click(activity.momentsTab.momentGrid, first);
        click(activity.momentsTab.momentGrid, second);
        click(activity.momentsTab.momentGrid, first);
        click(activity.momentsTab.momentGrid, first);
        // With multiple allowed, taps never finish the activity; the Done item is visible at this
        // point instead.
        assertFalse(activity.isFinishing());
        assertTrue(menuVisible(activity, R.id.moments_done));

        shadowOf(activity).clickMenuItem(R.id.moments_done);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The data URI is the first item of the selection, and the clip lists every selected item
        // in selection order, so the re-added first image sits at index 1.
        assertEquals(second.getUri(), result.getData());
        ClipData clip = result.getClipData();
        assertEquals(2, clip.getItemCount());
        assertEquals(first.getUri(), clip.getItemAt(1).getUri());
    }
}
