/*
 * Walks the Sync tab from empty to one stored link. The activity opens on the Sync tab through a
 * saved preference, the Dropbox button is pressed, and a pause and resume mimic the return from
 * sign-in. Each dialog is then awaited in turn by title through the dialog helper: the cloud album
 * list, the new album name, the local album list and the sync options. The test checks the link
 * saved in the linkage manager, the folder made under the directory named by the fotos.dropbox.dir
 * property, the list row's text, and that the menu opens the next link dialog.
 */
package com.solrabex.iphotopro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkScheme;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.moments.MomentsActivity;
import com.solrabex.iphotopro.moments.MomentsPreferences;
import com.solrabex.iphotopro.moments.MomentsTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerFragmentTest {

    /** Waits for the dialog of this title to show. */
    private static AlertDialog dialog(final Context context, final int title) throws Exception {
        // Matches on the title text rather than the dialog object, because each step builds a new
        // dialog. String.valueOf keeps a null title from throwing.
        SyncTestHost.await("dialog " + context.getString(title), new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing()
                        && context.getString(title).equals(String.valueOf(shadowOf(dialog).getTitle()));
            }
        });
        // Read again after the wait, which has already confirmed that the latest dialog is the
        // showing one with this title.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Sync tab, empty: Dropbox, sign in, create the cloud album, pick the local album, choose Backup; listed with
     * status; the menu offers the next link. */
    @Test
    public void linksLocalAlbumToNewDropboxFolder() throws Exception {
        // Clears shared sync state so that links from earlier runs do not change the count of one.
        SyncTestHost.reset();
        Context context = RuntimeEnvironment.getApplication();
        ImageBucket album = SyncTestHost.localAlbum(context, "Trip", "a.jpg", "b.jpg");
        // Saved before setup so that the activity opens on the Sync tab.
        MomentsPreferences.getInstance(context).setTab(MomentsTab.Sync);
        ActivityController<MomentsActivity> controller = Robolectric.buildActivity(MomentsActivity.class).setup();
        MomentsActivity activity = controller.get();

        activity.findViewById(R.id.buttonDropbox).performClick();
        controller.pause().resume(); // back from the Dropbox sign-in

        AlertDialog cloudAlbums = dialog(activity, R.string.chose_cloud_album);
        cloudAlbums.getListView().performItemClick(null, 0, 0); // "new album"
        AlertDialog name = dialog(activity, R.string.create_album);
        // The nanoTime suffix gives each run a folder name not already in the Dropbox directory,
        // so the isDirectory check shows that this run made it.
        String folder = "Trip" + System.nanoTime();
        ((EditText) name.findViewById(R.id.editText)).setText(folder);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog localAlbums = dialog(activity, R.string.choose_local_album);
        localAlbums.getListView().performItemClick(null, 1, 1); // the one local album
        AlertDialog options = dialog(activity, R.string.sync_options);
        ((Spinner) options.findViewById(R.id.spinnerScheme)).setSelection(LinkScheme.BACKUP.ordinal());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the spinner reports the choice
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<Link> links = LinkageManager.getInstance(context).getLinkages();
        assertEquals(1, links.size());
        assertEquals(album.path, links.get(0).getLocalPath());
        // The link's type holds the cloud path: the folder name under the root.
        assertEquals("/" + folder, links.get(0).getType());
        // The saved actions equal those the Backup scheme allows.
        assertEquals(LinkScheme.BACKUP.getAllowedActions(), links.get(0).getActions());
        assertTrue(new File(System.getProperty("fotos.dropbox.dir"), folder).isDirectory());

        ListView list = (ListView) activity.findViewById(R.id.list_linkages);
        // The adapter builds row 0 directly, so its text is checked without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.localBucketName)).getText().toString());
        assertEquals(activity.getString(R.string.scheme_backup), ((TextView) row.findViewById(R.id.scheme)).getText().toString());
        // Both album photos are reported as needing sync.
        assertEquals(activity.getResources().getQuantityString(R.plurals.n_photos_need_sync, 2, 2),
                ((TextView) row.findViewById(R.id.syncStatus)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_link_albums); // the next link starts from the menu
        dialog(activity, R.string.link_albums);
    }
}
