/*
 * Exercises the Facebook source through SimpleFacebook. The first test creates an album and builds
 * a SyncTestHost.Remote over it, then hands the remote to checkSync with a FacebookAccount. put
 * writes an image to a cache folder and publishes it as a photo, while names and delete list the
 * album's photos afresh on each call. The second test downloads a URL with no photo behind it and
 * waits for the bolts Task to fault. Each FacebookResultCallback exposes its result as a Task
 * whose getResult is read straight after the call.
 */
package com.solrabex.iphotopro.facebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Photo;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import bolts.Task;

@RunWith(RobolectricTestRunner.class)
public class FacebookSyncTest {

    /** A SYNC link to a Facebook album: upload, download (over the photo URL), deletions carried to the other side. */
    @Test
    public void syncsBothWays() throws Exception {
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();
        // The local folder where each put writes its image before publishing it.
        final File images = new File(context.getCacheDir(), "upload");

        FacebookResultCallback<String> created = new FacebookResultCallback<>();
        SimpleFacebook.getInstance().publish(new Album(null, "Trip", null, null, null, null, null), created);
        // The created album's id ties every remote operation below to this album.
        final String albumId = created.getTask().getResult();
        SyncTestHost.Remote remote = new SyncTestHost.Remote() {
            public void put(String name) throws Exception {
                SyncTestHost.writeImage(new File(images, name));
                // The photo's name is set to the file name, so names() and delete() can match
                // photos by it. The publish result itself is not read.
                SimpleFacebook.getInstance().publish(new Photo.Builder().setImage(new File(images, name)).setName(name).build(), albumId, new FacebookResultCallback<String>());
            }

            public Set<String> names() {
                Set<String> names = new HashSet<>();
                for (Photo photo : photos()) {
                    names.add(photo.getName());
                }
                return names;
            }

            // Deletes every photo carrying that name, so duplicates are all removed.
            public void delete(String name) {
                for (Photo photo : photos()) {
                    if (name.equals(photo.getName())) {
                        SimpleFacebook.getInstance().delete(photo.getId(), new FacebookResultCallback<Void>());
                    }
                }
            }

            // Fetches the album's photo list on each call with no caching, so names and delete see
            // the album's current state.
            private Iterable<Photo> photos() {
                FacebookResultCallback<java.util.List<Photo>> listed = new FacebookResultCallback<>();
                SimpleFacebook.getInstance().getPhotos(albumId, listed);
                return listed.getTask().getResult();
            }
        };
        // Seeds one photo on the remote side before the local album is created.
        remote.put("r.jpg");
        ImageBucket album = SyncTestHost.localAlbum(context, "Trip", "a.jpg", "b.jpg");
        SyncTestHost.checkSync(context, new FacebookAccount(album.path, album.name, albumId, "Trip", null), remote);
    }

    /** A photo URL that the server answers with 404 fails the download and keeps no file in the album. */
    @Test
    public void missingPhotoFailsTheDownload() throws Exception {
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();
        FacebookResultCallback<String> created = new FacebookResultCallback<>();
        SimpleFacebook.getInstance().publish(new Album(null, "Gone", null, null, null, null, null), created);
        FacebookResultCallback<Album> album = new FacebookResultCallback<>();
        SimpleFacebook.getInstance().getAlbum(created.getTask().getResult(), album);

        File folder = context.getCacheDir();
        // The account's local folder is the cache dir. Appending a file name to the album link
        // gives a URL with no photo behind it.
        final Task<File> download = new FacebookService(context, new FacebookAccount(folder.getPath(), "Gone", null, "Gone", null))
                .downloadFile(album.getTask().getResult().getLink() + "gone.jpg", "gone.jpg");
        // Polls through SyncTestHost.await until the task has completed, whether it succeeded or
        // failed.
        SyncTestHost.await("download", new Callable<Boolean>() {
            public Boolean call() {
                return download.isCompleted();
            }
        });
        assertTrue(download.isFaulted());
        // The failed download leaves no file behind in the folder.
        assertFalse(new File(folder, "gone.jpg").exists());
    }
}
