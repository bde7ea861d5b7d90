/*
 * Runs the shared SyncTestHost.checkSync scenario against an Amazon Cloud Drive source whose
 * remote is a folder under the fotos.amazon.dir system property. One remote file and two local
 * files give both directions something to carry.
 */
package com.solrabex.iphotopro.cloud;

import android.content.Context;

import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AmazonSyncTest {

    /** A SYNC link to an Amazon Cloud Drive folder: upload, download, deletions carried to the other side. */
    @Test
    public void syncsBothWays() throws Exception {
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();

        // The nanoTime suffix makes the folder id unique per run, so files left in that directory
        // by an earlier run do not show up as remote files. The same id is the subfolder name and
        // the remote id given to AmazonSourceConfig.
        String id = "A+ Gallery/Trip" + System.nanoTime();
        SyncTestHost.Remote remote = SyncTestHost.folder(new File(System.getProperty("fotos.amazon.dir"), id));
        remote.put("r.jpg");
        ImageBucket album = SyncTestHost.localAlbum(context, "Trip", "a.jpg", "b.jpg");
        SyncTestHost.checkSync(context, new AmazonSourceConfig(album.path, album.name, id, "Trip", null), remote);
    }
}
