/*
 * Shows a view and, after a delay, fades it out over 200 ms and then marks it INVISIBLE. A single
 * hideRunnable is posted on the view's own queue, so each showThenHide call cancels the pending
 * hide and restarts the countdown.
 */
package com.solrabex.iphotopro.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AutoHider {
  View view;

  public AutoHider(View view) {
    this.view = view;
  }

  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
      fadeOut.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      });
      fadeOut.setDuration(200);
      view.startAnimation(fadeOut);
    }
  };

  public void showThenHide(int afterMs) {
    // Stops a fade still in progress so the view comes back fully opaque.
    view.clearAnimation();
    view.setVisibility(View.VISIBLE);
    view.removeCallbacks(hideRunnable);
    view.postDelayed(hideRunnable, afterMs);
  }
}
