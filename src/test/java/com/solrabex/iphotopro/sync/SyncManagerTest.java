/*
 * Checks SyncManager's task planning and the start and stop paths of a link's sync. The first test
 * passes computeTasks the already-synced key pairs and the current remote and local entries. It
 * compares the ordered actions, then the same list after the Dropbox storage's filter. The second
 * test gives a link an in-memory SyncService whose uploads stay pending until the test completes
 * them. It starts a sync, stops it while the first upload is in flight, and checks that no second
 * upload begins, first through the options callback and then through LinkageManager.toggle.
 */
package com.solrabex.iphotopro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dropbox.client2.DropboxAPI.Entry;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.solrabex.iphotopro.dropbox.DropboxPhotoItem;
import com.solrabex.iphotopro.dropbox.DropboxSource;
import com.solrabex.iphotopro.dropbox.DropboxStorage;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import bolts.Task;
import bolts.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    /**
     * Remote entries show as their full Dropbox path, which is the key describe prints; for
     * example, remote("z-remote.jpg") shows as /Trip/z-remote.jpg.
     */
    private static RemoteEntry remote(String name) {
        Entry entry = new Entry();
        entry.path = "/Trip/" + name;
        return new DropboxPhotoItem(entry);
    }

    /**
     * Local entries show as their bare file name, and the name's hash gives each name its own
     * image id.
     */
    private static LocalEntry local(String name) {
        return new GalleryImageLink(new GalleryImage("/sdcard/Pictures/Trip/" + name, name.hashCode(), 0, 0, false));
    }

    /**
     * Labels each task as action plus key. It uses the local side when present, else the remote
     * side, else the link record's local id, which is the only name left when both sides are gone,
     * as in the Unmark case.
     */
    private static List<String> describe(Iterable<SyncTask> tasks) {
        List<String> out = new ArrayList<>();
        for (SyncTask task : tasks) {
            SyncEntry entry = task.getLocalItem() != null ? task.getLocalItem() : task.getRemoteItem();
            out.add(task.getAction() + " " + (entry != null ? entry.getKey() : task.syncItem.getLocalId()));
        }
        return out;
    }

    /** Synced pairs with one or both sides gone, new photos on either side or both, then the link's action filter. */
    @Test
    public void computesTasksAndFiltersThem() {
        DropboxSource link = new DropboxSource("/sdcard/Pictures/Trip", "Trip", "/Trip", "Trip", "");
        SyncService source = new DropboxStorage(RuntimeEnvironment.getApplication(), link);
        List<SyncLinkageKey> synced = Arrays.asList(
                new SyncLinkageKey("/Trip/kept.jpg", "kept.jpg"),
                new SyncLinkageKey("/Trip/gone-local.jpg", "gone-local.jpg"),
                new SyncLinkageKey("/Trip/gone-remote.jpg", "gone-remote.jpg"),
                new SyncLinkageKey("/Trip/gone-both.jpg", "gone-both.jpg"));
        List<RemoteEntry> remotes = Arrays.asList(remote("kept.jpg"), remote("gone-local.jpg"),
                remote("z-remote.jpg"), remote("both.jpg"));
        List<LocalEntry> locals = Arrays.asList(local("new-local.jpg"), local("kept.jpg"),
                local("gone-remote.jpg"), local("both.jpg"));

        List<SyncTask> tasks = new SyncManager(source).computeTasks(synced, remotes, locals);
        // The expected tasks are worked out as follows. kept.jpg is synced and present on both
        // sides, so it yields nothing. gone-local.jpg is synced but absent locally, so its remote
        // copy is deleted. both.jpg exists on both sides but is not synced, so it is only marked.
        // z-remote.jpg exists only remotely and is added locally.
        assertEquals(Arrays.asList(
                "DeleteRemote /Trip/gone-local.jpg",
                "DeleteLocal gone-remote.jpg",
                "Unmark gone-both.jpg",
                "Mark both.jpg",
                "AddRemote new-local.jpg",
                "AddLocal /Trip/z-remote.jpg"), describe(tasks));

        // the default scheme (safe sync) allows no deletions; marks always pass
        assertEquals(Arrays.asList("Unmark gone-both.jpg", "Mark both.jpg", "AddRemote new-local.jpg",
                "AddLocal /Trip/z-remote.jpg"), describe(Iterables.filter(tasks, source.getFilter())));
    }

    /** The options' sync starts a sync and their stop halts it after the upload in hand; so does the list's sync button. */
    @Test
    public void optionsAndSyncButtonStartAndStopTheSync() throws Exception {
        SyncTestHost.reset();
        final List<TaskCompletionSource<SyncLinkageKey>> uploads = new ArrayList<>();
        final SyncService service = new SyncService() {
            public Task<Collection<RemoteEntry>> getRemoteItems() {
                return Task.<Collection<RemoteEntry>>forResult(new ArrayList<RemoteEntry>());
            }

            public Task<Collection<LocalEntry>> getLocalItems() {
                return Task.<Collection<LocalEntry>>forResult(Arrays.asList(local("a.jpg"), local("b.jpg")));
            }

            public Task<List<SyncLinkageKey>> getSyncItems() {
                return Task.<List<SyncLinkageKey>>forResult(new ArrayList<SyncLinkageKey>());
            }

            public Task<SyncLinkageKey> execute(SyncTask task) {
                // Each upload gets its own completion source and finishes only when the test sets
                // its result, so a sync can be stopped mid-upload.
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
        Link link = new DropboxSource("/sdcard/Pictures/Trip", "Trip", "/Trip", "Trip", "") {
            public SyncService createHandler(Context context) {
                return service;
            }
        };
        SyncManagerFragment fragment = new SyncManagerFragment();
        // The fragment and the test share the LinkageManager singleton that reset left fresh, so
        // the state the callback changes is the state isSyncing reads.
        LinkageManager linkages = fragment.linkageManager = LinkageManager.getInstance(RuntimeEnvironment.getApplication());
        LinkageOptionsCallback options = new LinkageOptionsCallback(fragment, new ArrayList<CharSequence>(Arrays.asList("sync", "stop")),
                "sync", link, "stop", "local", "cloud", "unlink", "options");
        // Item 0 of the options list is "sync". With a.jpg and b.jpg local and nothing remote or
        // synced, the run plans two uploads, and the first stays pending.
        options.call(0);
        assertTrue(linkages.isSyncing(link));
        options.call(1);
        // The first upload is completed only after the stop. The size check then shows that
        // b.jpg's upload was never started.
        uploads.get(0).setResult(null);
        assertEquals(1, uploads.size());
        assertFalse(linkages.isSyncing(link));

        // toggle starts the sync when it is idle and stops it when it is running. uploads.get(1)
        // is therefore the first upload of this second run.
        linkages.toggle(link);
        assertTrue(linkages.isSyncing(link));
        linkages.toggle(link);
        uploads.get(1).setResult(null);
        assertEquals(2, uploads.size());
        assertFalse(linkages.isSyncing(link));
    }
}
