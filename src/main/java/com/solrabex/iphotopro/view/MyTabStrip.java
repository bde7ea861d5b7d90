/*
 * Tab strip whose setEnabled also blocks touches: while disabled it intercepts every touch event,
 * so none reach the tabs inside it.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.astuetz.PagerSlidingTabStrip;

public class MyTabStrip extends PagerSlidingTabStrip {
  /**
   * Starts true so a new strip behaves like the superclass until setEnabled(false).
   */
  private boolean touchEnabled = true;

  public MyTabStrip(Context context) {
    super(context);
  }

  public MyTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyTabStrip(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While disabled, intercept all touches so the tabs don't receive them
    if (!touchEnabled) {
      // Returning true sends the gesture to this strip's own onTouchEvent instead of its children.
      return true;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    this.touchEnabled = enabled;
  }
}
