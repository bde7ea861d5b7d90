/*
 * Checks MovieActivity and its frame strip against videos registered with the shadow
 * MediaMetadataRetriever. video() records a duration and one same-sized bitmap every stepMs.
 * idle() advances the main looper clock in 20 ms steps while giving background threads real time,
 * and awaitFrames() runs queued tasks until the strip reports loaded. The tests cover playback
 * start, the automatic hide and tap toggle of the bars, the strip's appearance on seek, reloads
 * when the video or size changes, and frame count for a long video.
 */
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
import org.robolectric.util.ReflectionHelpers;

import com.solrabex.iphotopro.view.FrameBatch;
import com.solrabex.iphotopro.view.FrameCache;
import com.solrabex.iphotopro.view.FrameExtractTask;
import com.solrabex.iphotopro.view.VideoFramesView;

import java.util.concurrent.TimeUnit;

/** The player plays the video, shows the frame strip while seeking, and a tap toggles full screen. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    /**
     * Runs millis / 20 steps, so idle(100) is 5 steps and any value below 20 does nothing; each 5
     * ms sleep lets worker threads progress.
     */
    private static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** A video of the given length whose frames, every stepMs, are frameWidth x frameHeight. */
    private static Uri video(String id, long durationMs, int frameWidth, int frameHeight, long stepMs) {
        Uri video = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        // Frame times are stored in microseconds (ms * 1000). With durationMs = 100 and stepMs = 1
        // there are 101 frames, at 0 through 100 ms.
        for (long ms = 0; ms <= durationMs; ms += stepMs) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
        }
        return video;
    }

    /** Runs the main looper one message at a time until the strip has its frames; returns them. */
    private static FrameBatch awaitFrames(VideoFramesView strip) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // One task at a time, so the loop stops as soon as loading finishes; when the queue is
        // empty it sleeps to let the extraction thread post.
        while (!strip.isLoaded() && System.currentTimeMillis() < deadline) {
            if (ShadowLooper.shadowMainLooper().isIdle()) {
                Thread.sleep(5);
            } else {
                ShadowLooper.runMainLooperOneTask();
            }
        }
        assertTrue(strip.isLoaded());
        // frames is a private field of the view, read by reflection.
        return ReflectionHelpers.getField(strip, "frames");
    }

    @Test
    public void playsSeeksAndTogglesFullScreen() throws Exception {
        // A 100 ms video with a 16 x 9 frame every millisecond.
        Uri video = video("7", 100, 16, 9, 1);
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class,
                MovieActivity.createIntent(RuntimeEnvironment.getApplication(), video)).setup().get();
        ShadowVideoView player = shadowOf(activity.videoView);
        assertEquals(video.toString(), player.getVideoURIString());
        // The shadow records a START followed by a RESUME, so playback was started and resumed by
        // setup.
        assertEquals(ShadowVideoView.START, player.getPrevVideoState());
        assertEquals(ShadowVideoView.RESUME, player.getCurrentVideoState());
        assertTrue(activity.getActionBar().isShowing());

        // The bars hide by themselves within 1 s, a tap on the content shows them, and after 3 s
        // more they are hidden again.
        idle(1000);
        assertFalse(activity.getActionBar().isShowing());
        activity.findViewById(R.id.fullscreen_content).performClick();
        idle(100);
        assertTrue(activity.getActionBar().isShowing());
        idle(3000);
        assertFalse(activity.getActionBar().isShowing());

        // The strip must be loaded before seeking, otherwise the container visibility checks below
        // would not apply.
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.thumbnailsView.isLoaded() && System.currentTimeMillis() < deadline) {
            idle(20);
        }
        assertEquals(View.INVISIBLE, activity.thumbnailsContainer.getVisibility());
        // The container becomes visible synchronously on seekTo and is invisible again after 1 s.
        activity.videoView.seekTo(50);
        assertEquals(View.VISIBLE, activity.thumbnailsContainer.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, activity.thumbnailsContainer.getVisibility());
    }

    @Test
    public void frameStripFollowsItsVideoAndSize() throws Exception {
        // Two videos of equal length whose frames differ only in width, 16 versus 32.
        Uri narrow = video("7", 100, 16, 9, 1);
        Uri wide = video("8", 100, 32, 9, 1);
        VideoFramesView strip = new VideoFramesView(RuntimeEnvironment.getApplication());
        strip.layout(0, 0, 160, 9); // laid out before it has a video
        strip.setVideoUri(narrow);
        strip.setVideoUri(wide); // the narrow video's task is cancelled
        assertEquals(32, awaitFrames(strip).frameWidth);
        strip.setVideoUri(narrow); // same size, other video: reloaded, not the wide frames
        assertFalse(strip.isLoaded());
        // Index 1 is checked; the narrow video's frames are 16 wide.
        assertEquals(16, awaitFrames(strip).frames.get(1).getWidth());
        // A new size with the same video triggers a reload; the expected frame height is the
        // strip's new height of 18.
        strip.layout(0, 0, 320, 18);
        assertEquals(18, awaitFrames(strip).frames.get(1).getHeight());
    }

    @Test
    public void framesOfAVideoHoursLong() throws Exception {
        // 3 h is 10,800,000 ms; a frame every 1,080,000 ms gives frames at 0, 1,080,000 ...
        // 10,800,000, which is 11 frame times, matching the count asserted below. ms is a long, so
        // the microsecond value 10,800,000,000 does not overflow.
        Uri video = video("9", 3 * 3600 * 1000, 320, 180, 1080 * 1000);
        FrameBatch batch = new FrameExtractTask(RuntimeEnvironment.getApplication(), video, 3200, 180,
                new FrameCache()).extractFrames();
        assertEquals(11, batch.frames.size());
    }
}
