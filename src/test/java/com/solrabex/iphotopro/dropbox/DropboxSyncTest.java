/*
 * Runs the shared checkSync scenario for a Dropbox source backed by a folder under
 * fotos.dropbox.dir, after startAuth and finishAuth link the session. It then removes the remote
 * folder and runs one more sync to check the failure path: the link stops with an error and the
 * local files stay.
 */
package com.solrabex.iphotopro.dropbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.linkage.LinkageState;
import com.solrabex.iphotopro.linkage.SyncStatus;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DropboxSyncTest {

    /** A SYNC link to a Dropbox folder: upload, download, deletions carried to the other side; a failing remote stops it. */
    @Test
    public void syncsBothWays() throws Exception {
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();
        DropboxSession session = DropboxSession.getInstance(context);
        // The session is linked by calling both auth steps back to back before any source uses it.
        session.startAuth();
        session.finishAuth();

        // The nanoTime suffix keeps each run's folder distinct from earlier runs in the same
        // directory.
        String name = "Trip" + System.nanoTime();
        File folder = new File(System.getProperty("fotos.dropbox.dir"), name);
        SyncTestHost.Remote remote = SyncTestHost.folder(folder);
        remote.put("r.jpg");
        ImageBucket album = SyncTestHost.localAlbum(context, "Trip", "a.jpg", "b.jpg");
        // The remote path is the folder name with a leading slash.
        DropboxSource link = new DropboxSource(album.path, album.name, "/" + name, name, "");
        SyncTestHost.checkSync(context, link, remote);

        // the Dropbox folder gone: the sync stops with the error and deletes nothing locally
        remote.delete("b.jpg");
        // File.delete removes a directory only when it is empty, so this step depends on the
        // remote holding nothing once b.jpg is deleted.
        folder.delete();
        // Runs one sync of the link and returns its state after the failure.
        LinkageState stopped = SyncTestHost.sync(LinkageManager.getInstance(context), link);
        assertEquals(SyncStatus.SyncingStopped, stopped.getStatus());
        assertNotNull(stopped.getLastError());
        // The local album still holds b.jpg, so a missing remote folder is not carried over as
        // deletions.
        assertEquals(Collections.singleton("b.jpg"), SyncTestHost.names(new File(album.path)));
    }
}
