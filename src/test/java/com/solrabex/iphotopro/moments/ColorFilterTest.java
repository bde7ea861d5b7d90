/*
 * Checks the colour spinner in the action bar from end to end. Four solid-colour photos go into
 * Camera and Beach, and the test waits until every image has a cached colour, then opens Camera.
 * It then picks Red, White and All and checks the Photos tab's images and the open album's images.
 * An album opened while a colour stays picked must show only its own photos of that colour.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Picking a colour family in the action bar leaves only matching photos in the grids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFilterTest extends MomentsTestHost {

    /**
     * Searches the view tree depth first and returns the first Spinner found, or null if there is
     * none; the test takes that first Spinner to be the colour picker.
     */
    private static Spinner findSpinner(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner found = findSpinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gridsShowOnlyTheChosenColour() throws Exception {
        File red = photo(album("Camera"), "red.jpg", Color.rgb(220, 30, 20), 1500000000000L);
        photo(album("Camera"), "blue.jpg", Color.rgb(20, 40, 230), 1400000000000L);
        photo(album("Camera"), "white.jpg", Color.WHITE, 1300000000000L);
        File beach = album("Beach");
        File sunset = photo(beach, "sunset.jpg", Color.rgb(210, 20, 40), 1200000000000L);
        final MomentsActivity activity = launch().get();
        // A cached colour of 0 counts as not computed yet; the filter can only place a photo once
        // its colour is cached.
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (GalleryImage image : activity.getPhotos().images) {
                    if (ColorCache.getInstance(activity).getColor(image.id) == 0) {
                        return false;
                    }
                }
                return true;
            }
        });
        click(activity.albumsTab.albumList, activity.getPhotos().getBucket(red.getParent()));

        Spinner colors = findSpinner(activity.getWindow().getDecorView());
        // Spinner positions follow the ColorFamily ordinals.
        colors.setSelection(ColorFamily.Red.ordinal());
        idle();
        GalleryImage redImage = image(activity, red);
        // The Photos tab shows both reddish photos, newest first, while the open Camera album
        // shows only its own red one.
        assertEquals(Arrays.asList(redImage, image(activity, sunset)), activity.momentsTab.imageSource);
        assertEquals(Collections.singletonList(redImage), activity.albumsTab.imageSource);
        // another album opened with the colour still picked shows its own photos of that colour
        activity.onBackPressed();
        idle();
        click(activity.albumsTab.albumList, activity.getPhotos().getBucket(beach.getPath()));
        idle();
        assertEquals(Collections.singletonList(image(activity, sunset)), activity.albumsTab.imageSource);

        colors.setSelection(ColorFamily.White.ordinal());
        idle();
        // Only white.jpg is white.
        assertEquals(1, activity.momentsTab.imageSource.size());
        colors.setSelection(ColorFamily.All.ordinal());
        idle();
        // All brings back every photo, and the open album is Beach with its single photo.
        assertEquals(4, activity.momentsTab.imageSource.size());
        assertEquals(1, activity.albumsTab.imageSource.size());
    }
}
