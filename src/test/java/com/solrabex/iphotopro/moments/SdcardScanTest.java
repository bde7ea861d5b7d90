/*
 * Covers two disk-level paths of the moments screen. The scan test writes one photo the media
 * store knows and two plain files it lacks, one in the album and one under the public DCIM folder,
 * plus a dot-named file. It then runs the scan from the menu and checks the toast count, the store
 * rows and the refreshed image list. The second test puts a regular file where an album folder
 * would go, so creating that album fails, and expects the dialog that lists reasons the card may
 * be read-only.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.solrabex.iphotopro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The SD-card scan adds media files the media store misses; a failed write shows the read-only card help. */
@RunWith(RobolectricTestRunner.class)
public class SdcardScanTest extends MomentsTestHost {

    @Test
    public void scanAddsMissingFiles() throws Exception {
        // Only this file shows at launch, as the assert of one image confirms; the others exist on
        // disk only.
        photo(album("Camera"), "known.jpg", Color.RED, 1500000000000L);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File missing = new File(album("Camera"), "missing.jpg");
        write(missing, bitmap, 1400000000000L);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Trip/dcim.jpg");
        write(dcim, bitmap, 1300000000000L);
        // The dot-named file must be skipped: the toast counts two finds, and the store lists no
        // hidden name.
        write(new File(album("Camera"), ".hidden.jpg"), bitmap, 1300000000000L);
        final MomentsActivity activity = launch().get();
        assertEquals(1, activity.getPhotos().images.size());

        shadowOf(activity).clickMenuItem(R.id.moments_scan);
        // The scan shows a dialog first. The wait ends when a later dialog has taken its place and
        // is no longer showing.
        final Dialog scanning = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != scanning && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(app().getResources().getQuantityString(R.plurals.found_n_photos, 2, 2), ShadowToast.getTextOfLatestToast());
        List<String> store = new ArrayList<>();
        // Rows are sorted by the full path column, so the asserted order follows directories first
        // and then file names.
        try (Cursor cursor = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATA)) {
            while (cursor.moveToNext()) {
                store.add(new File(cursor.getString(0)).getName());
            }
        }
        assertEquals("[dcim.jpg, known.jpg, missing.jpg]", store.toString());
        // The screen's list refreshes after the scan on its own schedule, so it is polled until
        // the two new files appear.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getPhotos().images.size() == 3;
            }
        });
    }

    @Test
    public void failedWriteShowsTheReadOnlyCardHelp() throws Exception {
        // A regular file occupies the path the new album folder needs, so making a directory there
        // fails.
        File blocker = new File(album("Blocked").getPath());
        write(blocker, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 0);
        MomentsActivity activity = launch().get();
        activity.openAddDialog();
        // The album name dialog is filled with the blocked name and confirmed.
        AlertDialog name = dialog();
        ((EditText) name.findViewById(R.id.editText)).setText("Blocked");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The error surfaces asynchronously, so the test waits for a dialog titled with the
        // possible-reasons text.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && app().getString(R.string.possible_reasons).equals(shadowOf(dialog()).getTitle().toString());
            }
        });
        assertTrue(dialog().isShowing());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains(app().getString(R.string.fail_reasons_a)));
        // The blocking file is still a file and was not replaced by a folder.
        assertFalse(blocker.isDirectory());
    }
}
