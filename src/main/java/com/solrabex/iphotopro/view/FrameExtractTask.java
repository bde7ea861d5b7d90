/*
 * Samples frames from a video on a background thread, scales each to the requested height while
 * keeping its aspect ratio, and collects enough of them to span totalWidth. The first frame comes
 * from time 0. Later frames come at an interval chosen so that the frames together cover the
 * width; each is looked up in the shared FrameCache first and stored there after decoding. Before
 * each later frame, a copy of the frames so far is published as progress, and the full batch is
 * the result. Null means the context is gone or a frame could not be read, and doInBackground logs
 * any thrown error and also yields null.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FrameExtractTask extends AsyncTask<Void, FrameBatch, FrameBatch> {
  private static final String logTag = FrameExtractTask.class.getSimpleName();
  public final int totalWidth;
  public final int frameHeight;
  private final WeakReference<Context> contextRef;
  public final Uri videoUri;
  private final FrameCache frameCache;
  private int durationMs;
  private final ArrayList<Bitmap> frames = new ArrayList<>();
  private int frameWidth;

  public FrameExtractTask(Context context, Uri videoUri, int totalWidth, int frameHeight, FrameCache frameCache) {
    this.totalWidth = totalWidth;
    this.frameHeight = frameHeight;
    this.contextRef = new WeakReference<>(context);
    this.videoUri = videoUri;
    this.frameCache = frameCache;
  }

  private FrameBatch buildBatch() {
    // Copies the list so that a batch already handed out keeps its contents while extraction goes
    // on adding frames.
    return new FrameBatch(new ArrayList<Bitmap>(frames), frameWidth,
                          frameHeight, totalWidth);
  }

  public FrameBatch extractFrames() throws IOException {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    final Context context = contextRef.get();
    if (context == null) {
      return null;
    }
    retriever.setDataSource(context, videoUri);
    durationMs = Integer.parseInt(retriever.extractMetadata(
        MediaMetadataRetriever.METADATA_KEY_DURATION));
    final Bitmap firstFrame = retriever.getFrameAtTime(0);
    if (firstFrame == null) {
      return null;
    }
    int frameW = firstFrame.getWidth();
    int frameH = firstFrame.getHeight();
    // Keeps the aspect ratio using integer division. For example, a 1920x1080 first frame at
    // frameHeight 90 gives 1920*90/1080 = 160.
    frameWidth = frameW * frameHeight / frameH;

    // Time between sampled frames, so that the frames together span the whole width
    long frameIntervalMs = (long) durationMs * frameWidth / totalWidth;

    frames.add(Bitmap.createScaledBitmap(firstFrame, frameWidth,
                                         frameHeight, true));
    // createScaledBitmap can return its input when the size already matches, so the source is
    // recycled only when a distinct copy was made.
    if (frames.get(0) != firstFrame) {
      firstFrame.recycle();
    }
    // Runs until the video's end or cancellation. For example, a duration of 10000 with frameWidth
    // 160 and totalWidth 1000 gives an interval of 1600, so frames come from positions 1600 to
    // 9600, six after the first.
    for (long positionMs = frameIntervalMs; positionMs <= durationMs && !isCancelled(); positionMs += frameIntervalMs) {
      // Published before the frame for this position is added, so each progress batch holds only
      // the frames already finished.
      publishProgress(buildBatch());
      // The cache keys on 500 ms buckets, so positions in the same bucket reuse one frame.
      Bitmap frame = frameCache.getFrame(positionMs);
      if (frame == null) {
        // getFrameAtTime takes microseconds.
        Bitmap bitmap = retriever.getFrameAtTime(positionMs * 1000);
        if (bitmap == null) {
          return null;
        }
        frame = Bitmap.createScaledBitmap(bitmap, frameWidth,
            frameHeight, true);
        if (frame != bitmap) {
          bitmap.recycle();
        }
        frameCache.putFrame(positionMs, frame);
      }
      frames.add(frame);
    }
    retriever.release();
    return buildBatch();
  }

  @Override
  protected FrameBatch doInBackground(Void... params) {
    try {
      return extractFrames();
    } catch (Throwable e) {
      Log.e(logTag, "Failed loading frames", e);
    }
    return null;
  }

}
