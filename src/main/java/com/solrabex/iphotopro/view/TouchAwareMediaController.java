/*
 * MediaController that tracks whether a touch gesture is under way on it and tells an optional
 * listener when that state flips; show logs and swallows runtime exceptions.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.MediaController;

public class TouchAwareMediaController extends MediaController {
  private static final String logTag = TouchAwareMediaController.class.getSimpleName();
  private boolean interacting = false;
  private InteractingChangeListener listener;

  public TouchAwareMediaController(Context context) {
    super(context);
  }

  public boolean isInteracting() {
    return interacting;
  }

  @SuppressWarnings("SimplifiableIfStatement") @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Any action other than UP or CANCEL, such as DOWN or MOVE, counts as interacting.
    boolean newInteracting = true;
    int action = ev.getAction();
    if (action == MotionEvent.ACTION_CANCEL
        || action == MotionEvent.ACTION_UP) {
      newInteracting = false;
    }
    // For example, DOWN, MOVE, UP gives one true callback and one false callback; MOVE changes
    // nothing.
    if (interacting != newInteracting) {
      interacting = newInteracting;
      if (listener != null) {
        listener.onInteractingChanged(newInteracting);
      }
    }
    // The listener has already run before the event reaches the controls.
    return super.dispatchTouchEvent(ev);
  }


  public void setInteractingChangeListener(InteractingChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void show(int timeout) {
    try {
      super.show(timeout);
    } catch (RuntimeException e) {
      Log.e(logTag, "", e);
    }
  }
}
