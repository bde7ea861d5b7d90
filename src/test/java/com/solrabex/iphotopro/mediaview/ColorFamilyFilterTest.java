/*
 * Checks FilteredImageModel's colour filter without any UI. Each photo gets a solid-colour 16x16
 * thumbnail whose colour is computed into ColorCache under the photo's id. The model takes every
 * photo through an overridden getImages. For each colour family the test sets the filter, runs the
 * main looper until the model posts itself on its bus, and compares the model's contents with the
 * expected photos in order.
 */
package com.solrabex.iphotopro.mediaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.moments.ColorDef;
import com.solrabex.iphotopro.moments.ColorFamily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Colour filter: thumbnails' colours (ColorCache) filtered by a colour family through the grid's model. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFamilyFilterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<GalleryImage> all = new ArrayList<>();

    private GalleryImage photo(long id, int color) {
        Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(color);
        // Computing the colour here puts it in the cache under this id before any filter runs.
        ColorCache.getInstance(context).getOrComputeColor(id, thumbnail);
        // The same id is given to the cache and to the image, which is what ties this thumbnail's
        // colour to this image.
        GalleryImage image = new GalleryImage("/p/" + id + ".jpg", id, id, 0, false);
        all.add(image);
        return image;
    }

    @Test
    public void eachColourPassesItsFamilyOnly() throws Exception {
        GalleryImage red = photo(7101, Color.RED);
        // Hue 350 lies just below 360, so Red has to take in hues on both sides of 0 for this
        // photo to pass.
        GalleryImage rose = photo(7102, Color.HSVToColor(new float[]{350f, 0.8f, 0.8f}));
        GalleryImage blue = photo(7103, Color.BLUE);
        GalleryImage black = photo(7104, Color.BLACK);
        GalleryImage gray = photo(7105, Color.GRAY);
        GalleryImage white = photo(7106, Color.WHITE);
        // Counts the model's posts, so each case can wait for a post newer than the last one.
        final AtomicInteger published = new AtomicInteger();
        FilteredImageModel model = new FilteredImageModel(context) {
            @Override
            public List<GalleryImage> getImages() {
                return all;
            }
        };
        model.bus.register(new Object() {
            @Subscribe
            public void onFiltered(FilteredImageModel filtered) {
                published.incrementAndGet();
            }
        });

        // No photo here is fuchsia, so that case expects an empty list. Black, gray and white have
        // no hue, yet each still lands in its own family. All expects every photo in the order
        // they were added.
        Object[][] cases = {
                {ColorFamily.Red, Arrays.asList(red, rose)},
                {ColorFamily.Fuchsia, Arrays.asList()},
                {ColorFamily.Blue, Arrays.asList(blue)},
                {ColorFamily.Black, Arrays.asList(black)},
                {ColorFamily.Gray, Arrays.asList(gray)},
                {ColorFamily.White, Arrays.asList(white)},
                {ColorFamily.All, all},
        };
        for (Object[] c : cases) {
            int before = published.get();
            // Looks the definition up by the family's ordinal, so colorDefs must follow the enum's
            // order.
            model.setColor(ColorDef.colorDefs.get(((ColorFamily) c[0]).ordinal()));
            long deadline = System.currentTimeMillis() + 5000;
            // Waits at most 5 s, idling the main looper so work posted to it can run and deliver
            // the model's post.
            while (published.get() == before && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no result for " + c[0], published.get() > before);
            // Copies the model's elements into a list, so the comparison checks both membership
            // and order.
            assertEquals(String.valueOf(c[0]), c[1], new ArrayList<>(model));
        }
    }
}
