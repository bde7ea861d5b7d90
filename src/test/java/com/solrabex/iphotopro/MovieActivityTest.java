package com.solrabex.iphotopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** Job 4: the player plays the video, shows the frame strip while seeking, and a tap toggles full screen. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    private static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void playsSeeksAndTogglesFullScreen() throws Exception {
        Uri video = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "100");
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        for (long ms = 0; ms <= 100; ms++) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
        }
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class,
                MovieActivity.createIntent(RuntimeEnvironment.getApplication(), video)).setup().get();
        ShadowVideoView player = shadowOf(activity.videoView);
        assertEquals(video.toString(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getPrevVideoState());
        assertEquals(ShadowVideoView.RESUME, player.getCurrentVideoState());
        assertTrue(activity.getActionBar().isShowing());

        idle(1000);
        assertFalse(activity.getActionBar().isShowing());
        activity.findViewById(R.id.fullscreen_content).performClick();
        idle(100);
        assertTrue(activity.getActionBar().isShowing());
        idle(3000);
        assertFalse(activity.getActionBar().isShowing());

        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.thumbnailsView.isLoaded() && System.currentTimeMillis() < deadline) {
            idle(20);
        }
        assertEquals(View.INVISIBLE, activity.thumbnailsContainer.getVisibility());
        activity.videoView.seekTo(50);
        assertEquals(View.VISIBLE, activity.thumbnailsContainer.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, activity.thumbnailsContainer.getVisibility());
    }
}
