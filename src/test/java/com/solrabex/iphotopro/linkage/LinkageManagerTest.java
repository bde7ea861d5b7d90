package com.solrabex.iphotopro.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrabex.iphotopro.cloud.AmazonSourceConfig;
import com.solrabex.iphotopro.dropbox.DropboxSource;
import com.solrabex.iphotopro.facebook.FacebookAccount;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Ordering;
import com.solrabex.iphotopro.host.Singletons;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.sync.LocalEntry;
import com.solrabex.iphotopro.sync.RemoteEntry;
import com.solrabex.iphotopro.sync.SyncEntry;
import com.solrabex.iphotopro.sync.SyncLinkageKey;
import com.solrabex.iphotopro.sync.SyncService;
import com.solrabex.iphotopro.sync.SyncTask;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;
import bolts.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class LinkageManagerTest {

    /** The links as a new start reads them from linkages.dat. */
    private static List<Link> readBack(Context context) throws Exception {
        Singletons.clear(LinkageManager.class);
        return LinkageManager.getInstance(context).getLinkages();
    }

    /** Added links, their changed options and an unlink are saved in linkages.dat and read back on the next start. */
    @Test
    public void savesAndReadsBackLinks() throws Exception {
        SyncTestHost.reset();
        final Context context = RuntimeEnvironment.getApplication();
        LinkageManager linkages = LinkageManager.getInstance(context);
        DropboxSource dropbox = new DropboxSource("/sdcard/Pictures/A", "A", "/A", "A", "");
        FacebookAccount facebook = new FacebookAccount("/sdcard/Pictures/B", "B", "123", "B", "http://fb/123");
        linkages.add(dropbox);
        linkages.add(facebook);
        linkages.add(new AmazonSourceConfig("/sdcard/Pictures/C", "C", "A+ Gallery/C", "C", null));
        dropbox.setActions(LinkScheme.BACKUP.getAllowedActions());
        linkages.notifyChanged(dropbox);
        linkages.remove(new FacebookAccount("/sdcard/Pictures/B", "B", "123", "B", null));

        SyncTestHost.await("linkages.dat written", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return readBack(context).size() == 2;
            }
        });
        List<Link> read = readBack(context);
        assertTrue(read.get(0).isSameLink(dropbox));
        assertEquals("/A", read.get(0).getType());
        assertEquals(LinkScheme.BACKUP.getAllowedActions(), read.get(0).getActions());
        assertEquals("A+ Gallery/C", read.get(1).getType());
        assertEquals("/sdcard/Pictures/C", read.get(1).getLocalPath());
    }

    /** Stopping a running sync (the options' stop, then the list's sync button) halts it after the upload in hand. */
    @Test
    public void stopHaltsTheSync() throws Exception {
        SyncTestHost.reset();
        final List<TaskCompletionSource<SyncLinkageKey>> uploads = new ArrayList<>();
        final SyncService service = new SyncService() {
            public Task<Collection<RemoteEntry>> getRemoteItems() {
                return Task.<Collection<RemoteEntry>>forResult(new ArrayList<RemoteEntry>());
            }

            public Task<Collection<LocalEntry>> getLocalItems() {
                return Task.<Collection<LocalEntry>>forResult(Arrays.<LocalEntry>asList(
                        new GalleryImageLink(new GalleryImage("/sdcard/Pictures/A/a.jpg", 1, 0, 0, false)),
                        new GalleryImageLink(new GalleryImage("/sdcard/Pictures/A/b.jpg", 2, 0, 0, false))));
            }

            public Task<List<SyncLinkageKey>> getSyncItems() {
                return Task.<List<SyncLinkageKey>>forResult(new ArrayList<SyncLinkageKey>());
            }

            public Task<SyncLinkageKey> execute(SyncTask task) {
                uploads.add(new TaskCompletionSource<SyncLinkageKey>());
                return uploads.get(uploads.size() - 1).getTask();
            }

            public Predicate<SyncTask> getFilter() {
                return Predicates.alwaysTrue();
            }

            public Comparator<? super SyncEntry> getComparator() {
                return Ordering.usingToString();
            }
        };
        Link link = new DropboxSource("/sdcard/Pictures/A", "A", "/A", "A", "") {
            public SyncService createHandler(Context context) {
                return service;
            }
        };
        LinkageManager linkages = LinkageManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            linkages.toggle(link); // the sync starts with the first photo's upload
            if (i == 0) {
                linkages.reset(link);
            } else {
                linkages.toggle(link);
            }
            uploads.get(i).setResult(null);
            assertEquals(i + 1, uploads.size());
            assertNull(linkages.getState(link));
        }
    }
}
