/*
 * Drives the moments detail viewer through Robolectric with native graphics. Three media files of
 * different kinds are written into one album with spaced modification times, the activity is
 * launched, and the pager is walked from the full-size photo to the looping GIF, then to the
 * video's play button, and back out. The page helper finds whichever pager child is on screen,
 * because child order need not follow item position. A second test uses the subsampling view on
 * its own and checks that an orientation set right after setImage still turns the drawn result.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hipmob.gifanimationdrawable.GifAnimationDrawable;
import com.quadero.subsample.ImageSource;
import com.quadero.subsample.OnImageEventAdapter;
import com.quadero.subsample.SubsamplingScaleImageView;
import com.solrabex.iphotopro.MovieActivity;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The viewer shows the full image over the thumbnail, animates GIFs and plays videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsViewerTest extends MomentsTestHost {
    /** A 4x4 GIF of two frames (red, blue) that loops. */
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 4, 0, 4, 0, -128, 0, 0, -1, 0, 0, 0, 0, -1, 33, -1, 11, 78,
            69, 84, 83, 67, 65, 80, 69, 50, 46, 48, 3, 1, 0, 0, 0, 33, -7, 4, 0, 10, 0, 0, 0, 44, 0, 0, 0, 0, 4, 0, 4, 0, 0,
            2, 4, -124, -113, 9, 5, 0, 33, -7, 4, 0, 10, 0, 0, 0, 44, 0, 0, 0, 0, 4, 0, 4, 0, 0, 2, 4, -116, -113, 25, 5, 0, 59};

    /**
     * Returns the child whose left edge equals the pager's scroll offset, which is the page in
     * view. For example, with pages 480 px wide, item 2 sits at left 960 and is chosen once
     * scrollX is 960. The test fails if no child lines up.
     */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void showsFullImageGifAndVideo() throws Exception {
        File camera = album("Camera");
        // Modification times set the order: the photo is newest, the GIF next and the clip oldest.
        // The list therefore holds them at 0, 1 and 2, which the video check at index 2 relies on.
        photo(camera, "photo.jpg", Color.RED, 3000000000000L);
        Files.write(new File(camera, "anim.gif").toPath(), GIF);
        new File(camera, "anim.gif").setLastModified(2000000000000L);
        // The clip is never played; only its name, its place in the list and the intent sent for
        // it are checked.
        Files.write(new File(camera, "clip.mp4").toPath(), new byte[64]);
        new File(camera, "clip.mp4").setLastModified(1000000000000L);
        HostMedia.load(app(), camera);
        final MomentsActivity activity = launch().get();
        GalleryImage video = activity.getPhotos().images.get(2);
        assertTrue(video.isVideo);
        assertNotEquals(activity.getPhotos().images.get(0).id, video.id); // one id space for photos and videos

        // Tapping the first grid item opens the detail pager on it. The title 1/3 is the position
        // counted from one over the three items.
        click(activity.momentsTab.momentGrid, activity.getPhotos().images.get(0));
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.detailPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("1/3", activity.getActionBar().getTitle());
        // The full image decodes asynchronously, and the thumbnail is hidden only once it is
        // ready, so this wait marks the full view taking over.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return page(pager).findViewById(R.id.thumbnail).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, page(pager).findViewById(R.id.fullView).getVisibility());

        // A tap on the full view hides both the activity's chrome and the action bar.
        page(pager).findViewById(R.id.fullView).performClick();
        assertFalse(activity.chrome.isShowing());
        assertFalse(activity.getActionBar().isShowing());

        // Jumping without a smooth scroll lets page() find the new child as soon as the main
        // looper drains.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("2/3", activity.getActionBar().getTitle());
        // The GIF goes into the thumbnail slot as an animated drawable. The wait holds until the
        // drawable is of that type and running.
        await(new Callable<Boolean>() {
            public Boolean call() {
                Drawable drawable = ((ImageView) page(pager).findViewById(R.id.thumbnail)).getDrawable();
                return drawable instanceof GifAnimationDrawable && ((GifAnimationDrawable) drawable).isRunning();
            }
        });

        pager.setCurrentItem(2, false);
        idle();
        View play = page(pager).findViewById(R.id.play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Luminance above 0.5 means the play button's background is light, so it stands out on the
        // black viewer.
        assertTrue("shows on black", Color.luminance(((GradientDrawable) play.getBackground()).getColor().getDefaultColor()) > 0.5f);
        // Pressing play starts the movie screen with the video's own URI as data, which the next
        // asserts read back from the shadow.
        play.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getUri(), started.getData());

        // Back leaves the viewer rather than the activity: the pager hides, the chrome returns and
        // the title reverts to the tab name.
        activity.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(activity.chrome.isShowing());
        assertEquals("Moments", activity.getActionBar().getTitle());
    }

    @Test
    public void orientationSetWhileDecodingTurnsTheImage() throws Exception {
        // The bitmap is 40 wide and 20 high, so any turn shows in the drawn aspect ratio.
        File wide = new File(album("Camera"), "wide.jpg");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        write(wide, red, 0);
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(app());
        // A fixed 100 by 100 layout gives the drawing a known size, since no parent measures the
        // view.
        view.layout(0, 0, 100, 100);
        // A one-element array lets the anonymous listener set a flag the test can read, because
        // captured locals must be final.
        final boolean[] loaded = {false};
        view.setOnImageEventListener(new OnImageEventAdapter() {
            @Override
            public void onImageLoaded() {
                loaded[0] = true;
            }
        });
        view.setImage(ImageSource.uri(Uri.fromFile(wide)));
        // This is set right after setImage, while the decode still runs in the background, which
        // is the case under test.
        view.setOrientation(90);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return loaded[0];
            }
        });
        // Fitting the turned 20 by 40 image into 100 by 100 gives 50 by 100, centred and covering
        // x 25 to 75 at full height. So (10, 50) lies outside it and is clear, and (50, 10) lies
        // inside and is opaque. Unturned, the image would fit as 100 by 50 over y 25 to 75, and
        // both results would flip.
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals("turned: 50 wide, 100 high", 0, Color.alpha(shown.getPixel(10, 50)));
        assertEquals(255, Color.alpha(shown.getPixel(50, 10)));
    }
}
