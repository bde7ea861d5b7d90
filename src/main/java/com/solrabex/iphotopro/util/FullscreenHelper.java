/*
 * Hides and restores the system bars around one anchor view, choosing by API level between system
 * UI visibility flags on that view and, below Jelly Bean, the window's FLAG_FULLSCREEN plus the
 * action bar. On Honeycomb and later, enable must run before hide or show, because it fills
 * showFlags, hideFlags and testFlags, which stay zero until then. hide, show and toggle all end in
 * setShowing, which records the state and fires the callback only when the state really changes.
 * The listener registered by enable calls show when the system clears the tested bits while the
 * bars are hidden.
 */
package com.solrabex.iphotopro.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and hides the system bars (and the action bar) around a full-screen view.
 * The callback receives true when the bars become visible, false when they are hidden.
 */
public class FullscreenHelper {
    /** On devices before Honeycomb, lay the content out in the whole screen. */
    public static final int FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES = 0x1;
    /** Hide the status bar as well. */
    public static final int FLAG_FULLSCREEN = 0x2;
    /** Hide the navigation bar as well (implies {@link #FLAG_FULLSCREEN}). */
    public static final int FLAG_HIDE_NAVIGATION = FLAG_FULLSCREEN | 0x4;

    private final Activity activity;
    private final View anchorView;
    private final int flags;
    /**
     * Visibility bits set on the anchor view when showing or hiding; testFlags holds the bits
     * whose clearing means the system brought the bars back.
     */
    private int showFlags;
    private int hideFlags;
    private int testFlags;
    /**
     * The bars count as visible at creation, so the first hide reports a change and a first show
     * does not.
     */
    private boolean showing = true;
    /**
     * May stay null; setShowing checks before calling it.
     */
    private BooleanCallback callback;

    private FullscreenHelper(Activity activity, View anchorView, int flags) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.flags = flags;
    }

    public static FullscreenHelper create(Activity activity, View anchorView, int flags) {
        return new FullscreenHelper(activity, anchorView, flags);
    }

    /** Computes the flags and starts following the system's own changes of the bars. */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void enable() {
        // Before Honeycomb there are no system UI flags: only the optional layout flag is applied,
        // the three flag fields stay zero and no listener is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if ((flags & FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES) != 0) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            return;
        }
        showFlags = View.SYSTEM_UI_FLAG_VISIBLE;
        hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // LOW_PROFILE is always tested, so even with no option flags a system reset of the bars is
        // noticed.
        testFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Example: flags = FLAG_FULLSCREEN (0x2) gives showFlags = LAYOUT_FULLSCREEN, hideFlags =
        // LOW_PROFILE | LAYOUT_FULLSCREEN | FULLSCREEN and testFlags = LOW_PROFILE. The layout bit
        // sits in both sets, so the content is laid out the same way in both states.
        if ((flags & FLAG_FULLSCREEN) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // FLAG_HIDE_NAVIGATION is 0x6, so both bits must be present: flags = 0x4 alone fails this
        // test and hides nothing extra.
        if ((flags & FLAG_HIDE_NAVIGATION) == FLAG_HIDE_NAVIGATION) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            testFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Registered on the anchor view, so it only sees visibility changes reported to that view.
        anchorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // the system shows the bars again by itself (e.g. on a touch): follow it
                if ((visibility & testFlags) == 0 && !showing) {
                    show();
                }
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void hide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            anchorView.setSystemUiVisibility(hideFlags);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // getActionBar exists only from Honeycomb on, so older devices skip it and just set
            // the window flag.
            ActionBar actionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? activity.getActionBar() : null;
            if (actionBar != null) {
                actionBar.hide();
            }
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setShowing(false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            anchorView.setSystemUiVisibility(showFlags);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ActionBar actionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? activity.getActionBar() : null;
            if (actionBar != null) {
                actionBar.show();
            }
            // A value of 0 under the FLAG_FULLSCREEN mask clears that flag.
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setShowing(true);
    }

    public void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * changed is computed before the field is overwritten; repeated hide calls therefore notify
     * the callback only once.
     */
    void setShowing(boolean visible) {
        boolean changed = showing != visible;
        showing = visible;
        if (changed && callback != null) {
            callback.onResult(visible);
        }
    }
}
