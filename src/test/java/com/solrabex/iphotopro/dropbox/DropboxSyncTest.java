package com.solrabex.iphotopro.dropbox;

import static com.solrabex.iphotopro.sync.SyncTestHost.await;
import static com.solrabex.iphotopro.sync.SyncTestHost.names;
import static com.solrabex.iphotopro.sync.SyncTestHost.scanned;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.common.collect.Sets;
import com.solrabex.iphotopro.linkage.LinkScheme;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DropboxSyncTest {

    /** A SYNC link to a Dropbox folder uploads, downloads, then deletes each side's deletion on the other. */
    @Test
    public void syncsBothWaysAndDeletes() throws Exception {
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();
        DropboxSession session = DropboxSession.getInstance(context);
        session.startAuth();
        session.finishAuth();

        final File remote = new File(System.getProperty("fotos.dropbox.dir"), "Trip" + System.nanoTime());
        SyncTestHost.writeImage(new File(remote, "r.jpg"));
        ImageBucket album = SyncTestHost.localAlbum(context, "Trip", "a.jpg", "b.jpg");
        final File local = new File(album.path);

        DropboxSource link = new DropboxSource(album.path, album.name, "/" + remote.getName(), remote.getName(), "");
        link.setActions(LinkScheme.SYNC.getAllowedActions());
        LinkageManager linkages = LinkageManager.getInstance(context);
        linkages.add(link);
        SyncTestHost.sync(linkages, link);

        assertEquals(Sets.newTreeSet(Sets.newHashSet("a.jpg", "b.jpg", "r.jpg")), names(remote));
        assertEquals(names(remote), names(local));
        assertEquals(names(remote), scanned(context, local));

        SyncTestHost.deleteLocal(context, new File(local, "a.jpg"));
        new File(remote, "r.jpg").delete();
        SyncTestHost.sync(linkages, link);

        final Context c = context;
        await("deletions on both sides", new Callable<Boolean>() {
            public Boolean call() {
                return names(remote).equals(Sets.newTreeSet(Collections.singleton("b.jpg")))
                        && names(local).equals(names(remote)) && scanned(c, local).equals(names(remote));
            }
        });
    }
}
