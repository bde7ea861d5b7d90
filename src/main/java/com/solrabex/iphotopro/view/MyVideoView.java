/*
 * VideoView that reports each seekTo to an optional SeekingListener and stops runtime exceptions
 * thrown during touch handling from propagating.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
  private static final String logTag = MyVideoView.class.getSimpleName();
  private SeekingListener seekingListener;

  public MyVideoView(Context context) {
    super(context);
  }

  public MyVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    try {
      return super.onTouchEvent(event);
    } catch (RuntimeException e) {
      Log.e(logTag, "", e);
      // A failed touch is logged and reported as not handled.
      return false;
    }
  }

  @Override public void seekTo(int msec) {
    super.seekTo(msec);
    if (seekingListener != null) {
      // Called after super.seekTo with the requested position, not with a position read back from
      // the player.
      seekingListener.onSeek(msec);
    }
  }

  public void setSeekingListener(SeekingListener listener) {
    // Only one listener is kept; null turns notification off.
    this.seekingListener = listener;
  }
}
