/*
 * Checks AlbumManager persistence. One test changes the sort, reverse and show-hidden settings and
 * flags two albums, waits for the save to finish, then reads everything back through a new
 * manager. The other test writes text that is not settings into albums.dat and expects the
 * defaults back instead of an error.
 */
package com.solrabex.iphotopro.mediaview.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Album settings (sort, hidden, favourites) survive a restart; an unreadable file gives defaults. */
@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedSettingsAreReadBack() throws Exception {
        AlbumManager manager = new AlbumManager(context);
        AlbumSettings settings = manager.getData();
        settings.sortOrder = SortOrder.Name;
        settings.reversed = true;
        settings.showHidden = true;
        // getAlbum returns an entry even for a path it has never seen, and setting the flag relies
        // on that.
        settings.getAlbum("/pics/A").starred = true;
        settings.getAlbum("/pics/B").hidden = true;
        // Waiting for completion means the second manager reads the finished file and does not
        // race the write.
        manager.save().waitForCompletion();

        AlbumSettings read = new AlbumManager(context).getData();
        assertEquals(SortOrder.Name, read.sortOrder);
        // hasFlaggedAlbum is true because A is starred and B is hidden.
        assertTrue(read.reversed && read.showHidden && read.hasFlaggedAlbum());
        assertTrue(read.getAlbum("/pics/A").starred);
        assertTrue(read.getAlbum("/pics/B").hidden);
        assertFalse(read.getAlbum("/pics/A").hidden);
    }

    @Test
    public void unreadableFileGivesDefaults() throws Exception {
        // The test relies on albums.dat in the files directory being the file AlbumManager reads.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "albums.dat"))) {
            out.write("not settings".getBytes("UTF-8"));
        }
        AlbumSettings read = new AlbumManager(context).getData();
        // The defaults are Date order, not reversed, hidden albums not shown and no album flagged.
        assertEquals(SortOrder.Date, read.sortOrder);
        assertFalse(read.reversed || read.showHidden || read.hasFlaggedAlbum());
    }
}
