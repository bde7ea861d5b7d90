package com.solrabex.iphotopro.moments;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AdapterView;

import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.host.Singletons;
import com.solrabex.iphotopro.mediaview.GalleryManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test host for the MomentsActivity tests, which extend it: before each test fresh app singletons,
 * after it the test's activities closed; generated photos in the media store, the launch.
 */
public abstract class MomentsTestHost {

    /**
     * Static because close() is static and is also called from reset() before a test.
     */
    private static final List<ActivityController<MomentsActivity>> launched = new ArrayList<>();

    @Before
    public void resetHost() throws Exception {
        reset();
    }

    @After
    public void closeHost() {
        close();
    }

    /** Destroys the test's activities, so that they stop following the (shared) library. */
    private static void close() {
        // Activities the test already finished or destroyed are skipped, so their lifecycle is not
        // run twice.
        for (ActivityController<MomentsActivity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        try {
            // thumbnail tasks cut off by the end of the test would be joined by the next test's views
            Field tasks = ImageLoader.class.getDeclaredField("taskMap");
            tasks.setAccessible(true);
            ((java.util.Map<?, ?>) tasks.get(ImageLoader.INSTANCE)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the task map is emptied, so no old task refills the cache.
        ImageLoader.INSTANCE.clearCache(); // media ids start again at 1 in the next test
    }

    /** A Robolectric sandbox keeps static fields between tests: forget the app's singletons, register the media store. */
    private static void reset() throws Exception {
        try {
            // If closing throws, the catch still empties the list and the cache, so the test
            // starts from nothing.
            close(); // a test that did not close its activities
        } catch (RuntimeException e) {
            launched.clear();
            ImageLoader.INSTANCE.clearCache();
        }
        // Each class here has its singleton forgotten. A new app singleton left off this list
        // keeps its state from the previous test.
        Class<?>[] owners = {GalleryManager.class, ColorCache.class, MomentsPreferences.class,
                com.solrabex.iphotopro.mediaview.album.AlbumManager.class,
                com.solrabex.iphotopro.linkage.LinkageManager.class,
                com.solrabex.iphotopro.invite.InviteEngager.class, com.solrabex.iphotopro.invite.InviteTracker.class};
        Singletons.clear(owners);
        HostMedia.register();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static File album(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    /** Writes a JPEG of one colour dated {@code time}, scanned into the media store. */
    static File photo(File folder, String name, int color, long time) throws Exception {
        // The 64x48 size is what the details test reads back as "Width: 64".
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        write(file, bitmap, time);
        // Each photo rescans its whole folder, so files written earlier with write() alone are
        // picked up too.
        HostMedia.load(app(), folder);
        return file;
    }

    static void write(File file, Bitmap bitmap, long time) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set only after the stream is closed, because writing would reset the time. This time is
        // the photo's date in the timeline.
        file.setLastModified(time);
    }

    /** Starts MomentsActivity with the intent and waits for the library to load. */
    static ActivityController<MomentsActivity> launch(Intent intent) throws Exception {
        // Whatever the action, the intent is bound to MomentsActivity.
        intent.setClass(app(), MomentsActivity.class);
        ActivityController<MomentsActivity> controller = Robolectric.buildActivity(MomentsActivity.class, intent).setup();
        // Recorded before waiting, so an activity whose load times out is still destroyed by
        // close().
        launched.add(controller);
        final GalleryManager gallery = GalleryManager.getInstance(app());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return gallery.isLoaded();
            }
        });
        return controller;
    }

    static ActivityController<MomentsActivity> launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs the main looper (background tasks post to it) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds. fail() throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before each check so that results posted by background tasks are
            // visible. The final run handles work posted when the condition became true.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                break;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    static void idle() throws Exception {
        // Ten rounds of 20 ms looper time plus 20 ms real sleep, about 200 ms in all, so that
        // background threads can post.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static com.solrabex.iphotopro.mediaview.GalleryImage image(MomentsActivity activity, File file) {
        for (com.solrabex.iphotopro.mediaview.GalleryImage image : activity.getPhotos().images) {
            // Matches by absolute path and fails if the file is not in the library.
            if (image.path.equals(file.getAbsolutePath())) {
                return image;
            }
        }
        throw new AssertionError("not shown: " + file);
    }

    /** The grid position (headers counted) that shows the item. */
    static int positionOf(AdapterView<?> grid, Object item) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (item.equals(grid.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError("not in the grid: " + item);
    }

    static void click(AdapterView<?> grid, Object item) throws Exception {
        int position = positionOf(grid, item);
        // getChildAt takes an index among visible children, hence the position minus the first
        // visible position.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, grid.getItemIdAtPosition(position));
        idle();
    }

    static void longClick(AdapterView<?> grid, Object item) throws Exception {
        int position = positionOf(grid, item);
        // AdapterView has no performItemLongClick, so the listener is called directly.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position - grid.getFirstVisiblePosition()),
                position, grid.getItemIdAtPosition(position));
        idle();
    }

    static AlertDialog dialog() {
        // This is the latest dialog created, which may already be dismissed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static boolean menuVisible(Activity activity, int id) {
        return org.robolectric.Shadows.shadowOf(activity).getOptionsMenu().findItem(id).isVisible();
    }
}
