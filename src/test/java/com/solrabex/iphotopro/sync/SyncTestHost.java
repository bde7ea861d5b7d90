package com.solrabex.iphotopro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.common.collect.Sets;
import com.solrabex.iphotopro.cloud.AmazonClientFactory;
import com.solrabex.iphotopro.dropbox.DropboxSession;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.host.Singletons;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkScheme;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.album.AlbumManager;
import com.solrabex.iphotopro.moments.MomentsPreferences;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/** Test host for the sync tests: fresh app singletons, a scanned local album, waiting for the sync. */
public final class SyncTestHost {

    private SyncTestHost() {
    }

    /** A Robolectric sandbox keeps static fields between tests: forget the app's singletons, register the media store. */
    public static void reset() throws Exception {
        // Clearing these singletons makes the next getInstance build a fresh one for this test.
        Singletons.clear(GalleryManager.class, LinkageManager.class, DropboxSession.class, AlbumManager.class,
                MomentsPreferences.class);
        // The cached clients are static fields, set to null through reflection with setAccessible.
        setField(AmazonClientFactory.class, null, "authClient", null);
        setField(AmazonClientFactory.class, null, "amazonClient", null);
        HostMedia.register();
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on this class itself; a null target means a
        // static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static void writeImage(File file) throws IOException {
        // Creates the album folder on the first photo; later calls find it there already.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 4x4 JPEG, so the file decodes and can be scanned as an image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A local album (a folder under Pictures) with these photos, scanned into the media store and loaded. */
    public static ImageBucket localAlbum(Context context, String name, String... photos) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        for (String photo : photos) {
            writeImage(new File(folder, photo));
        }
        HostMedia.load(context, folder);
        final GalleryManager gallery = GalleryManager.getInstance(context);
        // Loading completes later, so the bucket is read only once isLoaded holds.
        gallery.reload();
        await("gallery loaded", new Callable<Boolean>() {
            public Boolean call() {
                return gallery.isLoaded();
            }
        });
        // Buckets are keyed by the folder's absolute path.
        return gallery.getDisplayImages().getBucket(folder.getAbsolutePath());
    }

    /** Deletes a local photo as the Albums tab does. */
    public static void deleteLocal(Context context, File photo) {
        GalleryManager gallery = GalleryManager.getInstance(context);
        // The bucket is looked up by the parent path and the image by getPath, so the file must be
        // given with the path form the gallery holds.
        for (GalleryImage image : gallery.getDisplayImages().getBucket(photo.getParent()).images) {
            if (image.path.equals(photo.getPath())) {
                gallery.deleteImages(Collections.singletonList(image));
                return;
            }
        }
        fail("no " + photo + " in the gallery");
    }

    /** Polls (running the main looper) until the condition holds, failing after 20 s. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // 20000 ms from now; the condition is checked before the deadline, so one that holds at
        // the last poll still passes.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Posted main-thread work runs before each check, otherwise results delivered there
            // would never arrive.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the link's sync as the Sync tab's list button does; its state once it has ended or stopped. */
    public static LinkageState sync(final LinkageManager linkages, final Link link) throws Exception {
        // Called on an idle link, so the toggle starts a sync; on a running one it would stop it.
        linkages.toggle(link);
        await("sync of " + link.getLocalPath(), new Callable<Boolean>() {
            public Boolean call() {
                LinkageState state = linkages.getState(link);
                // No state yet means the sync has not begun; either end state stops the wait and
                // the caller checks the error.
                return state != null && (state.getStatus() == SyncStatus.Synced
                        || state.getStatus() == SyncStatus.SyncingStopped);
            }
        });
        return linkages.getState(link);
    }

    /** The remote album of a link, seen through its stand-in. */
    public interface Remote {
        void put(String name) throws Exception;

        Set<String> names() throws Exception;

        void delete(String name) throws Exception;
    }

    /** A remote album that is a folder of the stand-in. */
    public static Remote folder(final File folder) {
        return new Remote() {
            public void put(String name) throws Exception {
                writeImage(new File(folder, name));
            }

            public Set<String> names() {
                return SyncTestHost.names(folder);
            }

            public void delete(String name) {
                new File(folder, name).delete();
            }
        };
    }

    /**
     * A SYNC link of the local album (a.jpg, b.jpg) with the remote one (r.jpg) uploads a and b,
     * downloads r into the album folder and the media store; after a is deleted locally and r remotely,
     * the next sync deletes a remotely and r locally.
     */
    public static void checkSync(final Context context, Link link, final Remote remote) throws Exception {
        final File local = new File(link.getLocalPath());
        // SYNC, unlike the default scheme, lets deletions through, which the second half needs.
        link.setActions(LinkScheme.SYNC.getAllowedActions());
        LinkageManager linkages = LinkageManager.getInstance(context);
        linkages.add(link);
        assertNull(sync(linkages, link).getLastError());

        assertEquals(Sets.newHashSet("a.jpg", "b.jpg", "r.jpg"), remote.names());
        assertEquals(remote.names(), names(local));
        // The downloaded r.jpg must be in the media store as well as in the folder.
        assertEquals(remote.names(), scanned(context, local));

        deleteLocal(context, new File(local, "a.jpg"));
        remote.delete("r.jpg");
        assertNull(sync(linkages, link).getLastError());
        // Waited for rather than asserted at once, so main-looper work still pending can run
        // first.
        await("deletions on both sides", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Set<String> left = Collections.singleton("b.jpg");
                return remote.names().equals(left) && names(local).equals(left) && scanned(context, local).equals(left);
            }
        });
    }

    /** Names of the files in a folder. */
    public static TreeSet<String> names(File folder) {
        TreeSet<String> names = new TreeSet<>();
        // list gives null for a missing folder or a plain file; that yields an empty set.
        String[] list = folder.list();
        if (list != null) {
            for (String name : list) {
                names.add(name);
            }
        }
        return names;
    }

    /** Names of the media store's images in a folder. */
    public static TreeSet<String> scanned(Context context, File folder) {
        TreeSet<String> names = new TreeSet<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // Only direct children count; photos in subfolders are left out.
                if (folder.equals(file.getParentFile())) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
