/*
 * Runs GalleryManager.reload over real JPEGs in a camera folder and an album folder, with each
 * file's modified time as its date. It checks the MediaLibrary that results: every list is newest
 * first, an empty album folder is still a bucket, and lookup by id works. It also checks the
 * timeline section counts and the Albums list order. The files go into the media store through
 * HostMedia before the reload. The test then idles the main looper until isLoaded turns true or 10
 * s pass.
 */
package com.solrabex.iphotopro.mediaview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quadero.util.StorageDirs;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.host.Singletons;
import com.solrabex.iphotopro.timeline.Sections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The library load the launcher runs (GalleryManager.reload) over media-store rows of real files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryManagerTest {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private static String photo(File dir, String name, long taken) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(taken); // the scanner's datetaken when there is no EXIF date
        return file.getAbsolutePath();
    }

    private static List<String> paths(List<GalleryImage> images) {
        List<String> result = new ArrayList<>();
        for (GalleryImage image : images) {
            result.add(image.path);
        }
        return result;
    }

    @Test
    public void reloadGivesBucketsNewestFirstAndTimeline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Singletons.clear(GalleryManager.class); // a manager of this test's application
        HostMedia.register();
        File camera = new File(context.getExternalFilesDir(null), "DCIM/Camera");
        File trip = new File(StorageDirs.getAlbumsRoot(), "Trip");
        File empty = new File(StorageDirs.getAlbumsRoot(), "Empty");
        empty.mkdirs();
        // GregorianCalendar counts months from 0, so 5 is June; all four dates fall within that
        // year.
        long noon = new GregorianCalendar(2016, 5, 10, 12, 0).getTimeInMillis();
        // The files are written out of date order, so any ordering below can only come from their
        // dates.
        String t2 = photo(trip, "t2.jpg", noon - 5 * DAY);
        String c1 = photo(camera, "c1.jpg", noon);
        String c2 = photo(camera, "c2.jpg", noon - DAY);
        String t1 = photo(trip, "t1.jpg", noon - 2 * HOUR);
        // Each load reports the two files of that folder; Empty is never loaded because it has no
        // files.
        assertEquals(2, HostMedia.load(context, camera));
        assertEquals(2, HostMedia.load(context, trip));

        GalleryManager manager = GalleryManager.getInstance(context);
        manager.reload();
        long deadline = System.currentTimeMillis() + 10000;
        while (!manager.isLoaded() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        MediaLibrary library = manager.getMediaLibrary();
        // The newest-first order across buckets interleaves them: c1 at noon, t1 two hours
        // earlier, c2 a day earlier, t2 five days earlier.
        assertEquals(Arrays.asList(c1, t1, c2, t2), paths(library.images));
        assertEquals(Arrays.asList(c1, c2), paths(library.getBucket(camera.getAbsolutePath()).images));
        assertEquals(Arrays.asList(t1, t2), paths(library.getBucket(trip.getAbsolutePath()).images));
        // The empty album is still a bucket even though no media-store row names its folder.
        assertEquals(0, library.getBucket(empty.getAbsolutePath()).count());
        assertEquals(3, library.bucketList.size());
        assertEquals(c1, library.getImageById(library.images.get(0).id).path);
        Sections sections = library.getDataStore();
        // All four dates fall in one year. Three moments for four photos means exactly one pair
        // shares a moment.
        assertEquals(1, sections.years.periods.length);
        assertEquals(2, sections.collections.periods.length);
        assertEquals(3, sections.moments.periods.length);
        // the Albums list: newest album first, the empty one last
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : manager.getDisplayImages().bucketList) {
            names.add(bucket.name);
        }
        // Camera's newest photo is c1 at noon and Trip's is t1 at noon minus two hours, so Camera
        // comes before Trip.
        assertEquals(Arrays.asList("Camera", "Trip", "Empty"), names);
    }
}
