/*
 * Video player screen opened with a content URI. It plays the video, auto-hides its controls after
 * a delay and shows frame thumbnails while seeking. onCreate wires the views and listeners once.
 * onStart loads the intent's URI, applies the optional orientation and finish-on-completion
 * extras, and starts playback from the position saved in onPause. A single Handler-posted
 * hideRunnable hides the system bars and the media controller, and the controller's padding is
 * recomputed on each global layout so it lines up with the anchor view.
 */
package com.solrabex.iphotopro;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.solrabex.iphotopro.facebook.BaseFacebookActivity;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.BooleanCallback;
import com.solrabex.iphotopro.util.FullscreenHelper;
import com.solrabex.iphotopro.view.AutoHider;
import com.solrabex.iphotopro.view.InteractingChangeListener;
import com.solrabex.iphotopro.view.MyVideoView;
import com.solrabex.iphotopro.view.ProgressIndicator;
import com.solrabex.iphotopro.view.SeekingListener;
import com.solrabex.iphotopro.view.TouchAwareMediaController;
import com.solrabex.iphotopro.view.VideoFramesView;

public class MovieActivity extends BaseFacebookActivity {
    MyVideoView videoView;
    VideoFramesView thumbnailsView;
    AutoHider thumbnailsController;
    View thumbnailsContainer;
    ProgressIndicator progressIndicator;
    TouchAwareMediaController mediaController;
    FullscreenHelper fullscreenController;

    /**
     * Any touch on the media controller pushes the auto-hide back to two seconds; returning false
     * leaves the event for the controller to handle normally.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scheduleHide(2000);
            return false;
        }
    };
    Handler handler = new Handler();
    private View fullscreenContent;
    private View anchorView;
    private View fullscreenControls;
    /**
     * Read from the intent on each start and defaults to true, so the end of playback closes the
     * activity unless the caller opts out.
     */
    boolean finishOnCompletion;
    // Where the video was when the activity paused, so that a return carries on from there
    int position;

    /**
     * Skips hiding while the user is touching the controller; the interaction listener reschedules
     * it once touching stops.
     */
    Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (!mediaController.isInteracting()) {
                fullscreenController.hide();
                mediaController.hide();
            }
        }
    };

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(context, MovieActivity.class.getName()));
        intent.setData(uri);
        return intent;
    }

    /**
     * Cancels any pending hide before posting, so only the latest call counts: scheduleHide(2000)
     * at 0 ms then scheduleHide(1000) at 500 ms hides at 1500 ms.
     */
    private void scheduleHide(int millis) {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, millis);
    }

    /**
     * Screen coordinates let rectangles of views with different parents be compared directly.
     */
    private static Rect getScreenRect(View v) {
        int[] ls = new int[2];
        v.getLocationOnScreen(ls);
        return new Rect(ls[0], ls[1], ls[0] + v.getWidth(), ls[1] + v.getHeight());
    }

    /**
     * Pads the controller so its left, right and bottom edges line up with the anchor inside the
     * full-screen area; top padding is always zero. Example: content spanning x 0–1080 with the
     * anchor at 40–1040 gives left and right padding of 40. Negative gaps, where the anchor sticks
     * out, are clamped to zero. Returns early if layout fires before onCreate has found the views.
     */
    final void alignMediaControllerPadding() {
        if (anchorView == null || fullscreenContent == null || mediaController == null)
            return;
        Rect anchorRect = getScreenRect(anchorView);
        Rect fsr = getScreenRect(fullscreenContent);

        int left = anchorRect.left - fsr.left;
        int right = fsr.right - anchorRect.right;
        int top = 0;
        int bottom = fsr.bottom - anchorRect.bottom;

        mediaController.setPadding(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
    }

    @Override
    protected String getScreenName() {
        return "Movie";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie);
        final android.app.ActionBar actionBar = getActionBar();

        int color = AppUtils.toOpaqueColor(AppUtils.resolveThemeAttr(R.attr.colorPrimary, this));
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        actionBar.setDisplayHomeAsUpEnabled(true);

        fullscreenContent = findViewById(R.id.fullscreen_content);
        anchorView = findViewById(R.id.testAnchor);
        fullscreenControls = findViewById(R.id.fullscreen_content_controls);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        thumbnailsView = (VideoFramesView) findViewById(R.id.thumbnailsView);
        thumbnailsContainer = findViewById(R.id.thumbnailsContainer);
        thumbnailsController = new AutoHider(thumbnailsContainer);
        progressIndicator = (ProgressIndicator) findViewById(R.id.progressBar);

        // The controller is created before the listeners below are attached to it.
        mediaController = new TouchAwareMediaController(this);
        videoView.setMediaController(mediaController);

        // Thumbnails start hidden and only appear through the auto-hider while seeking.
        thumbnailsContainer.setVisibility(View.INVISIBLE);
        videoView.setSeekingListener(new SeekingListener() {
            @Override
            public void onSeek(int pos) {
                // Seeks before the frame strip has loaded show nothing; otherwise the indicator
                // gets the position against the duration, and showThenHide runs with 500 ms.
                if (thumbnailsView.isLoaded()) {
                    progressIndicator.setProgress(pos, videoView.getDuration());
                    thumbnailsController.showThenHide(500);
                }
            }
        });

        mediaController.setInteractingChangeListener(new InteractingChangeListener() {

            @Override
            public void onInteractingChanged(boolean isInteracting) {
                // When touching ends, hiding is rescheduled for one second later, because
                // hideRunnable skipped it while the user was interacting.
                if (!isInteracting) {
                    scheduleHide(1000);
                }
            }
        });

        // Registered on the root view's tree, so any layout pass in the window re-aligns the
        // padding.
        anchorView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                alignMediaControllerPadding();
            }
        });

        fullscreenController = FullscreenHelper.create(this, fullscreenContent, FullscreenHelper.FLAG_HIDE_NAVIGATION);
        fullscreenController.enable();
        fullscreenController.setCallback(new BooleanCallback() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
            public void onResult(boolean fullscreen) {
                // When the flag is true, the controller and action bar are shown and a hide is
                // queued for two seconds; when it is false, both are hidden and nothing is
                // rescheduled.
                if (fullscreen) {
                    mediaController.show(2000);
                    actionBar.show();
                } else {
                    mediaController.hide();
                    actionBar.hide();
                }
                if (fullscreen)
                    scheduleHide(2000);
            }
        });

        fullscreenContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the video area flips between the two states handled by the callback
                // above.
                fullscreenController.toggle();
            }
        });

        mediaController.setOnTouchListener(touchListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow closes the activity rather than navigating to a parent screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read after pausing, so the saved value matches where playback stopped.
        videoView.pause();
        position = videoView.getCurrentPosition();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been created.
        scheduleHide(800);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        final Intent intent = getIntent();
        Uri uri = intent.getData();

        // A caller may force an orientation through this extra; it is only applied when it differs
        // from the current request.
        if (intent.hasExtra("android.intent.extra.screenOrientation")) {
            int newScreenOrientation =
                    intent.getIntExtra("android.intent.extra.screenOrientation",
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (newScreenOrientation != getRequestedOrientation()) {
                setRequestedOrientation(newScreenOrientation);
            }
        }

        finishOnCompletion =
                intent.getBooleanExtra("android.intent.extra.finishOnCompletion", true);

        // Turns the hardware button backlight off while this window is shown.
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        window.setAttributes(winParams);

        // The URI is set again on every start, and a positive position saved by onPause makes
        // playback continue from there.
        videoView.setVideoURI(uri);
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        // The listener reads finishOnCompletion only when playback ends, so it sees the value set
        // on the latest start.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (finishOnCompletion)
                    finish();
            }
        });

        // The thumbnail strip loads frames from the same URI, and seeks show nothing until it
        // reports loaded.
        thumbnailsView.setVideoUri(uri);
    }

}
