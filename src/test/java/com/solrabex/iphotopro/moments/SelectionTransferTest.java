/*
 * Exercises selection and file transfer on the moments grid. A long-press starts selection and
 * locks the tab pager; further taps add items, and the title counts them. From there the tests
 * move two photos into a newly named album, copy one into an album that already holds a file of
 * the same name, and delete a single photo and then a whole moment group from its header. The last
 * test confirms that a file which cannot be deleted stays listed. awaitFile reads the shared
 * activity field to wait for a transfer to finish.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import com.solrabex.iphotopro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Long-press selection; copy/move with progress (into a new album or one with a name clash); delete. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTransferTest extends MomentsTestHost {
    /**
     * Each test sets this before awaitFile runs, because the callable reads it.
     */
    private MomentsActivity activity;

    /**
     * A transfer counts as done only when the target exists, selection mode has ended and the
     * activity is not finishing. Checking the file alone could pass while the transfer is still
     * running.
     */
    private void awaitFile(final File file) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.isFinishing() && file.exists() && !activity.selecting;
            }
        });
    }

    @Test
    public void movesSelectionIntoNewAlbumWithProgress() throws Exception {
        File one = photo(album("Camera"), "one.jpg", Color.RED, 1500000000000L);
        File two = photo(album("Camera"), "two.jpg", Color.BLUE, 1400000000000L);
        activity = launch().get();
        longClick(activity.momentsTab.momentGrid, image(activity, one));
        assertTrue(activity.selecting);
        assertTrue(activity.tabPager.isLocked());
        click(activity.momentsTab.momentGrid, image(activity, two));
        assertEquals("2 selected", activity.getActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.moments_add_to_album);
        idle();
        shadowOf(dialog()).clickOnItem(0); // "new album" heads the album list
        idle();
        // This is the name dialog for the new album.
        AlertDialog name = dialog();
        ((EditText) name.findViewById(R.id.editText)).setText("Fresh");
        // Confirming the name leads to a dialog titled with it that offers copy at 0 and move at
        // 1.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Fresh", shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(1); // move
        // The transfer shows a progress dialog that ends on the almost-done message and closes
        // once finished.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        awaitFile(new File(album("Fresh"), "two.jpg"));
        assertTrue(new File(album("Fresh"), "one.jpg").exists());
        // Moving removes both source files.
        assertFalse(one.exists() || two.exists());
        assertEquals(app().getString(R.string.almost_done), shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        // The new bucket lists both photos, and the title switches to the destination album.
        assertEquals(2, activity.getPhotos().getBucket(album("Fresh").getAbsolutePath()).count());
        assertEquals("Fresh", activity.getActionBar().getTitle());
    }

    @Test
    public void copyIntoAlbumKeepsBothOnNameClash() throws Exception {
        File mine = photo(album("Camera"), "p.jpg", Color.RED, 1500000000000L);
        File theirs = photo(album("Dest"), "p.jpg", Color.BLUE, 1400000000000L);
        byte[] before = Files.readAllBytes(theirs.toPath());
        activity = launch().get();
        longClick(activity.momentsTab.momentGrid, image(activity, mine));
        shadowOf(activity).clickMenuItem(R.id.moments_add_to_album);
        idle();
        AlertDialog albums = dialog();
        // The index is offset by one because the list's first row is the new-album entry, so the
        // Dest bucket at index k is row k+1.
        int dest = 1 + activity.getPhotos().bucketList.indexOf(activity.getPhotos().getBucket(album("Dest").getAbsolutePath()));
        shadowOf(albums).clickOnItem(dest);
        idle();
        shadowOf(dialog()).clickOnItem(0); // copy
        // The name clash makes the copy land under a suffixed name, leaving the existing p.jpg
        // byte-for-byte untouched.
        File copy = new File(album("Dest"), "p_1.jpg");
        awaitFile(copy);
        assertArrayEquals(Files.readAllBytes(mine.toPath()), Files.readAllBytes(copy.toPath()));
        assertArrayEquals(before, Files.readAllBytes(theirs.toPath()));
        // Copying keeps the source and adds to the destination, which now counts two.
        assertTrue(mine.exists());
        assertEquals(2, activity.getPhotos().getBucket(album("Dest").getAbsolutePath()).count());
    }

    @Test
    public void deletesSelectionAndMomentGroup() throws Exception {
        File a = photo(album("Camera"), "a.jpg", Color.RED, 1500000000000L);
        // This photo is sixty seconds after a, so a and b share one moment group, while old is far
        // earlier and forms its own.
        File b = photo(album("Camera"), "b.jpg", Color.RED, 1500000060000L);
        File old = photo(album("Camera"), "old.jpg", Color.RED, 1200000000000L);
        activity = launch().get();
        longClick(activity.momentsTab.momentGrid, image(activity, old));
        shadowOf(activity).clickMenuItem(R.id.moments_delete);
        // Item 0 confirms deletion. Afterwards selection mode ends and two images remain.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertFalse(old.exists());
        assertFalse(activity.selecting);
        assertEquals(2, activity.getPhotos().images.size());

        // Header 0 is the newest group, holding a and b. Its long-press menu offers delete at 0
        // and select at 1.
        activity.momentsTab.momentGrid.performHeaderLongPress(null, 0);
        shadowOf(dialog()).clickOnItem(1); // select the group
        idle();
        assertEquals("2 selected", activity.getActionBar().getTitle());
        // Here back only leaves selection mode and deletes nothing.
        activity.onBackPressed();
        assertFalse(activity.selecting);

        activity.momentsTab.momentGrid.performHeaderLongPress(null, 0);
        shadowOf(dialog()).clickOnItem(0); // delete the group
        idle();
        assertFalse(a.exists() || b.exists());
        assertEquals(0, activity.getPhotos().images.size());
    }

    @Test
    public void fileThatCannotBeDeletedStaysShown() throws Exception {
        File a = photo(album("Camera"), "a.jpg", Color.RED, 1500000000000L);
        File b = photo(album("Camera"), "b.jpg", Color.RED, 1500000060000L);
        activity = launch().get();
        // File.delete cannot remove a folder that still holds a file, so b's path now resists
        // deletion.
        assertTrue(b.delete() && new File(b, "kept.txt").mkdirs()); // a folder that holds a file is not deleted
        activity.momentsTab.momentGrid.performHeaderLongPress(null, 0);
        shadowOf(dialog()).clickOnItem(0); // delete the group
        // Deletion is asynchronous, so the test waits until only the undeletable entry is left.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getPhotos().images.size() == 1;
            }
        });
        assertFalse(a.exists());
        assertEquals(b.getAbsolutePath(), activity.getPhotos().images.get(0).path);
    }
}
