/*
 * Checks that the links LinkageManager keeps survive a simulated restart. The test adds three
 * links, changes one link's actions and removes another. It then keeps rebuilding the manager from
 * storage until the expected list appears, because it does not assume the file is written when the
 * calls return. readBack gives a fresh manager each time by dropping the cached singleton before
 * calling getInstance.
 */
package com.solrabex.iphotopro.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrabex.iphotopro.cloud.AmazonSourceConfig;
import com.solrabex.iphotopro.dropbox.DropboxSource;
import com.solrabex.iphotopro.facebook.FacebookAccount;
import com.solrabex.iphotopro.host.Singletons;
import com.solrabex.iphotopro.sync.SyncTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LinkageManagerTest {

    /** The links as a new start reads them from linkages.dat. */
    private static List<Link> readBack(Context context) throws Exception {
        // Without clearing the singleton, getInstance would hand back the same manager and its
        // in-memory list, so nothing would be read from the saved file.
        Singletons.clear(LinkageManager.class);
        return LinkageManager.getInstance(context).getLinkages();
    }

    /** Added links, their changed options and an unlink are saved in linkages.dat and read back on the next start. */
    @Test
    public void savesAndReadsBackLinks() throws Exception {
        // Starts from the host's reset state, so links from an earlier test in the same sandbox
        // cannot change the count of 2 awaited below.
        SyncTestHost.reset();
        final Context context = RuntimeEnvironment.getApplication();
        LinkageManager linkages = LinkageManager.getInstance(context);
        DropboxSource dropbox = new DropboxSource("/sdcard/Pictures/A", "A", "/A", "A", "");
        FacebookAccount facebook = new FacebookAccount("/sdcard/Pictures/B", "B", "123", "B", "http://fb/123");
        linkages.add(dropbox);
        linkages.add(facebook);
        linkages.add(new AmazonSourceConfig("/sdcard/Pictures/C", "C", "A+ Gallery/C", "C", null));
        // The actions are changed after add, so only the notifyChanged call that follows can get
        // the new actions into the saved file.
        dropbox.setActions(LinkScheme.BACKUP.getAllowedActions());
        linkages.notifyChanged(dropbox);
        // A new FacebookAccount with a null last argument stands for the added one, so the count
        // of 2 holds only if remove matches links by their identity rather than by object
        // reference.
        linkages.remove(new FacebookAccount("/sdcard/Pictures/B", "B", "123", "B", null));

        // Three links added minus one removed gives 2.
        SyncTestHost.await("linkages.dat written", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return readBack(context).size() == 2;
            }
        });
        List<Link> read = readBack(context);
        // Dropbox comes first and Amazon second: the order of adding is kept and the removal
        // leaves no gap.
        assertTrue(read.get(0).isSameLink(dropbox));
        assertEquals("/A", read.get(0).getType());
        assertEquals(LinkScheme.BACKUP.getAllowedActions(), read.get(0).getActions());
        assertEquals("A+ Gallery/C", read.get(1).getType());
        assertEquals("/sdcard/Pictures/C", read.get(1).getLocalPath());
    }
}
