package com.solrabex.iphotopro.facebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.e.a.a.b.a_2;
import com.e.a.a.b.d;
import com.e.a.a.f;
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
        final File images = new File(context.getCacheDir(), "upload");

        FacebookResultCallback<String> created = new FacebookResultCallback<>();
        f.a().a(new a_2(null, "Trip", null, null, null, null, null), created);
        final String albumId = created.getTask().getResult();
        SyncTestHost.Remote remote = new SyncTestHost.Remote() {
            public void put(String name) throws Exception {
                SyncTestHost.writeImage(new File(images, name));
                f.a().a(new com.e.a.a.b.e().a(new File(images, name)).a(name).a(), albumId, new FacebookResultCallback<String>());
            }

            public Set<String> names() {
                Set<String> names = new HashSet<>();
                for (d photo : photos()) {
                    names.add(photo.b());
                }
                return names;
            }

            public void delete(String name) {
                for (d photo : photos()) {
                    if (name.equals(photo.b())) {
                        f.a().c(photo.a(), new FacebookResultCallback<Void>());
                    }
                }
            }

            private Iterable<d> photos() {
                FacebookResultCallback<java.util.List<d>> listed = new FacebookResultCallback<>();
                f.a().b(albumId, listed);
                return listed.getTask().getResult();
            }
        };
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
        f.a().a(new a_2(null, "Gone", null, null, null, null, null), created);
        FacebookResultCallback<a_2> album = new FacebookResultCallback<>();
        f.a().a(created.getTask().getResult(), album);

        File folder = context.getCacheDir();
        final Task<File> download = new FacebookService(context, new FacebookAccount(folder.getPath(), "Gone", null, "Gone", null))
                .downloadFile(album.getTask().getResult().c() + "gone.jpg", "gone.jpg");
        SyncTestHost.await("download", new Callable<Boolean>() {
            public Boolean call() {
                return download.isCompleted();
            }
        });
        assertTrue(download.isFaulted());
        assertFalse(new File(folder, "gone.jpg").exists());
    }
}
