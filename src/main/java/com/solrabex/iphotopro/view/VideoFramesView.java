/*
 * Shows a strip of video thumbnails across the view's width. A change of size or URI calls
 * reloadFrames, which starts a FrameExtractTask for the current width and height unless the
 * current batch or running task already matches; each new task gets a new FrameCache. The task's
 * progress batches and its final batch replace frames and trigger a redraw, and loaded becomes
 * true only when a non-null final batch arrives. onDraw lays frames left to right at frameWidth
 * steps, clips the last one to the view, and fills any remaining width with a solid colour.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.solrabex.iphotopro.util.AsyncUtil;

import java.util.List;

public class VideoFramesView extends View {
  private Uri videoUri;
  FrameBatch frames;
  boolean loaded = false;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect sourceRect = new Rect();
  private final Rect destRect = new Rect();
  private FrameCache frameCache = new FrameCache();
  private FrameExtractTask frameTask;

  public VideoFramesView(Context context) {
    super(context);
  }

  public VideoFramesView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoFramesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void reloadFrames() {
    final int width = getWidth();
    final int height = getHeight();
    // Nothing can be sized before layout or before a URI is set.
    if (width == 0 || height == 0 || videoUri == null) {
      return;
    }
    // The batch on screen already fits this size and video.
    if (frames != null && frames.totalWidth == width && frames.height == height
        && frameTask.videoUri.equals(videoUri)) {
      return;
    }

    // A task for the same settings is still running, so its results will arrive.
    if (frameTask != null && frameTask.totalWidth == width && frameTask.frameHeight == height
        && frameTask.videoUri.equals(videoUri)) {
      return;
    }

    if (frameTask != null) {
      // cancel(false) does not interrupt the work. AsyncTask skips onPostExecute for a cancelled
      // task, and onProgressUpdate checks isCancelled, so the old task's results never replace
      // frames.
      frameTask.cancel(false);
    }
    frames = null;
    loaded = false;
    // Cached frames are of the old size or video
    frameCache = new FrameCache();
    frameTask = new FrameExtractTask(getContext(), videoUri, width, height, frameCache) {
      @Override
      protected void onPostExecute(FrameBatch frameBatch) {
        frames = frameBatch;
        if (frames != null) {
          loaded = true;
          invalidate();
        }
      }

      @Override protected void onProgressUpdate(FrameBatch... values) {
        if (isCancelled()) {
          return;
        }
        frames = values[0];
        invalidate();
      }
    };
    frameTask.executeOnExecutor(AsyncUtil.executor);
  }

  public boolean isLoaded() {
    return loaded;
  }

  @Override synchronized protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (frames == null) {
      return;
    }
    List<Bitmap> frameList = frames.frames;
    if (frameList == null || frameList.size() <= 0) {
      return;
    }
    canvas.drawRect(0, 0, frames.totalWidth, frames.height, paint);
    int x = 0;
    for (int i = 0;; ++i) {
      // Every frame except the last is drawn at full size.
      if (i + 1 < frameList.size()) {
        canvas.drawBitmap(frameList.get(i), x, 0, paint);
      } else if (i < frameList.size()) {
        // The last frame is clipped to the remaining width
        int width = Math.min(frames.frameWidth, frames.totalWidth - x);
        sourceRect.left = 0;
        sourceRect.top = 0;
        sourceRect.right = width;
        sourceRect.bottom = frames.height;

        destRect.left = x;
        destRect.top = 0;
        destRect.right = x + width;
        destRect.bottom = frames.height;
        canvas.drawBitmap(frameList.get(i), sourceRect, destRect, paint);
      } else {
        break;
      }
      x += frames.frameWidth;
    }
    // While progress batches are still partial, for example three frames ending at x = 480, the
    // area from 480 to 1000 is filled.
    if (x < frames.totalWidth) {
      paint.setColor(0xff334455);
      canvas.drawRect(x, 0, frames.totalWidth, frames.height, paint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    super.onSizeChanged(w, h, ow, oh);
    // Width and height are zero before layout, so this is where loading first starts when a URI
    // was set earlier.
    reloadFrames();
  }

  public void setVideoUri(Uri videoUri) {
    this.videoUri = videoUri;
    reloadFrames();
  }
}
