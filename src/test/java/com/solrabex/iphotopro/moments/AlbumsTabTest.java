/*
 * Drives the Albums tab of MomentsActivity through MomentsTestHost. setUp writes four dated photos
 * into three album folders, launches and switches to Albums. The helpers find a bucket by folder
 * path, list bucket names in shown order, find an album's row view and run one long-press action.
 * The tests cover favourite, hide, show hidden, delete and open. They also cover opening an album
 * from the Sync tab, the four sort items, name checks for a new album and copying a photo into an
 * album.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.ImageBucket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The Albums tab: favourite, hide/show, show hidden, delete, open, sort, create (name checks), add photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTabTest extends MomentsTestHost {
    private MomentsActivity activity;

    @Before
    public void setUp() throws Exception {
        // The dates make Beach newest, then Attic, then Zoo, so date order is Beach, Attic, Zoo
        // and name order is Attic, Beach, Zoo.
        photo(album("Beach"), "b1.jpg", Color.RED, 1400000000000L);
        photo(album("Beach"), "b2.jpg", Color.RED, 1400000100000L);
        photo(album("Attic"), "a1.jpg", Color.BLUE, 1300000000000L);
        photo(album("Zoo"), "z1.jpg", Color.GREEN, 1200000000000L);
        activity = launch().get();
        activity.selectTab(MomentsTab.Albums);
        idle();
    }

    private ImageBucket bucket(String name) {
        // Returns null when the album is not in the shown list, for example while it is hidden;
        // the assertNull checks rely on this.
        return activity.getPhotos().getBucket(album(name).getAbsolutePath());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : activity.getPhotos().bucketList) {
            names.add(bucket.name);
        }
        return names;
    }

    /** The album's row in the list: its count, favourite and hidden marks. */
    private View row(String name) {
        int position = positionOf(activity.albumsTab.albumList, bucket(name));
        // getChildAt counts only the children on screen, so the first visible position is
        // subtracted from the adapter position.
        return activity.albumsTab.albumList.getChildAt(position - activity.albumsTab.albumList.getFirstVisiblePosition());
    }

    /** Long-presses the album and picks one of its actions: 0 add photos, 1 favourite, 2 hide/show, 3 delete. */
    private void action(String name, int which) throws Exception {
        longClick(activity.albumsTab.albumList, bucket(name));
        // The latest dialog is the one the long-press just opened.
        shadowOf(dialog()).clickOnItem(which);
        idle();
    }

    @Test
    public void favouriteHideShowDeleteAndOpen() throws Exception {
        assertEquals("[Beach, Attic, Zoo]", names().toString());
        action("Zoo", 1);
        // Marking Zoo as a favourite moves it to the top, ahead of the date order.
        assertEquals("[Zoo, Beach, Attic]", names().toString());
        assertTrue(bucket("Zoo").isFavorite());
        assertEquals(View.VISIBLE, row("Zoo").findViewById(R.id.favorite).getVisibility());
        // Beach holds two photos.
        assertEquals("2", ((TextView) row("Beach").findViewById(R.id.imageCount)).getText().toString());

        action("Attic", 2);
        // Hiding Attic removes the bucket and its one photo from the library: 4 photos become 3.
        assertNull(bucket("Attic"));
        assertEquals(3, activity.getPhotos().images.size());
        shadowOf(activity).clickMenuItem(R.id.moments_show_hidden);
        idle();
        assertTrue(bucket("Attic").isHidden());
        // Compound drawable index 2 is the right-hand one; a hidden album shows a mark there next
        // to its count.
        assertTrue(((TextView) row("Attic").findViewById(R.id.imageCount)).getCompoundDrawables()[2] != null);
        // The same action on a hidden album shows it again, and the second menu click turns
        // show-hidden off; Attic stays listed because it is no longer hidden.
        action("Attic", 2);
        shadowOf(activity).clickMenuItem(R.id.moments_show_hidden);
        idle();
        assertFalse(bucket("Attic").isHidden());

        action("Zoo", 3);
        // Delete only happens after this confirmation, and it also removes the files from disk.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(bucket("Zoo"));
        assertFalse(new File(album("Zoo"), "z1.jpg").exists());

        click(activity.albumsTab.albumList, bucket("Beach"));
        assertEquals(ViewMode.AlbumDetail, activity.albumsTab.getViewState());
        assertEquals("Beach", activity.getActionBar().getTitle());
        assertEquals(2, activity.albumsTab.albumGrid.getCount());
        activity.onBackPressed();
        assertEquals(ViewMode.AlbumList, activity.albumsTab.getViewState());
    }

    @Test
    public void goToLocalAlbumFromSyncTabOpensIt() throws Exception {
        activity.selectTab(MomentsTab.Sync);
        idle();
        // Handing a local album path back from the Sync tab is expected to switch to Albums and
        // open that album.
        activity.returnResult(album("Attic").getAbsolutePath());
        idle();
        assertEquals(MomentsTab.Albums, activity.getState().tab);
        assertEquals(ViewMode.AlbumDetail, activity.albumsTab.getViewState());
        assertEquals("Attic", activity.getActionBar().getTitle());
    }

    @Test
    public void sortsFourWays() throws Exception {
        int[] items = {R.id.moments_sort_date, R.id.moments_sort_date_reversed, R.id.moments_sort_name, R.id.moments_sort_name_reversed};
        String[] orders = {"[Beach, Attic, Zoo]", "[Zoo, Attic, Beach]", "[Attic, Beach, Zoo]", "[Zoo, Beach, Attic]"};
        // Going from last to first makes every click change the shown order, starting from date
        // order; going forward, the first click would repeat the current order and could not show
        // that the click had any effect.
        for (int i = items.length - 1; i >= 0; i--) {
            shadowOf(activity).clickMenuItem(items[i]);
            idle();
            assertEquals(orders[i], names().toString());
            // Calls onPrepareOptionsMenu by hand so the checked marks are refreshed before they
            // are read.
            activity.onPrepareOptionsMenu(shadowOf(activity).getOptionsMenu());
            assertTrue("checked: " + orders[i], shadowOf(activity).getOptionsMenu().findItem(items[i]).isChecked());
        }
    }

    @Test
    public void createAlbumChecksTheName() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.moments_new_album);
        AlertDialog dialog = dialog();
        EditText name = (EditText) dialog.findViewById(R.id.editText);
        TextView info = (TextView) dialog.findViewById(R.id.info);
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK stays disabled while the name is empty. The refused names are blank after trimming,
        // an existing album, one with a slash and one with a question mark.
        assertFalse(ok.isEnabled());
        String[] refused = {"   ", "Beach", "a/b", "what?"};
        for (String text : refused) {
            name.setText(text);
            assertFalse(text, ok.isEnabled());
        }
        // Only the existing-name refusal has its message checked.
        name.setText("Beach");
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(app().getString(R.string.the_album_already_exist), info.getText().toString());

        // Spaces around the name are dropped: the folder created is Trips.
        name.setText(" Trips ");
        assertTrue(ok.isEnabled());
        assertEquals(View.INVISIBLE, info.getVisibility());
        ok.performClick();
        idle();
        assertTrue(album("Trips").isDirectory());
        assertEquals(0, bucket("Trips").count());
        // The new album has no photos, so it comes last in the list.
        assertEquals(bucket("Trips"), activity.albumsTab.albumList.getItemAtPosition(activity.albumsTab.albumList.getCount() - 1));
    }

    @Test
    public void addPhotosCopiesThemIntoTheAlbum() throws Exception {
        // Add photos switches to the Photos tab in selection mode.
        action("Attic", 0);
        assertEquals(MomentsTab.Photos, activity.getState().tab);
        assertTrue(activity.selecting);
        click(activity.momentsTab.momentGrid, image(activity, new File(album("Zoo"), "z1.jpg")));
        assertEquals("1 selected", activity.getActionBar().getTitle());
        shadowOf(activity).clickMenuItem(R.id.moments_add_to_album);
        shadowOf(dialog()).clickOnItem(0);
        // Polls until Attic holds 2 photos, its own a1 plus the copy, since the test does not
        // assume the copy is done at once.
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return bucket("Attic").count() == 2;
            }
        });
        assertTrue(new File(album("Attic"), "z1.jpg").exists());
        // The photo is copied, not moved: Zoo still has its file.
        assertTrue(new File(album("Zoo"), "z1.jpg").exists());
        assertFalse(activity.selecting);
        assertEquals(MomentsTab.Albums, activity.getState().tab);
        assertEquals("Attic", activity.getActionBar().getTitle());
    }
}
