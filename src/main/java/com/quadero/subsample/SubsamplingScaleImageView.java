/*
 * Displays one image in a View. A background thread decodes it at a power-of-two sample size near
 * the view size, rotates it by the orientation and posts it back to the main thread. The view
 * keeps a scale in view pixels per full-size source pixel and a translation. Pinch and double tap
 * change the scale through zoomTo and drags move the translation, while fitTranslation clamps both
 * before onDraw maps the smaller bitmap through a matrix. Each reload bumps loadId, so a decode
 * finished for an older source or orientation is dropped.
 */
package com.quadero.subsample;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one image fitted into the view: the image is decoded sampled down to the view size
 * (BitmapFactory inSampleSize), turned by the orientation, and can be zoomed (pinch, double tap)
 * and panned when zoom is enabled. A single tap is a click.
 */
public class SubsamplingScaleImageView extends View {
    /**
     * Handler on the main looper; decode results are posted through it so view state is changed on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private ImageSource source;
    private OnImageEventAdapter listener;
    private int orientation;
    /**
     * Divisor in maxScale: the maximum zoom is the screen's average dpi over this value.
     */
    private int minimumDpi = 160;
    private boolean zoomEnabled = true;

    /** The decoded, turned bitmap. */
    private Bitmap bitmap;
    /** Size of the full (turned) image in source pixels. */
    private int sourceWidth;
    private int sourceHeight;
    /** View pixels per source pixel, and where the image's top left corner is in the view. */
    private float scale;
    private float translateX;
    private float translateY;
    private boolean loading;
    /**
     * Load generation: reload increments it, and a decode whose captured id no longer matches is
     * ignored.
     */
    private int loadId;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch multiplies the current scale by the gesture's factor around its focus
                // point; zoomTo clamps the result.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the taps and scrolls
                // that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || bitmap == null) {
                    return false;
                }
                float min = minScale();
                // Toggles the zoom. Above the fitted scale (with 1% tolerance) it returns to fit;
                // otherwise it goes to twice fit, at least 1:1 and capped by maxScale. E.g. fit
                // 0.25 and max 3 give 1.
                float target = scale > min * 1.01f ? min : Math.min(maxScale(), Math.max(min * 2f, 1f));
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only when zoomed in; at the fitted scale the scroll is refused.
                if (!zoomEnabled || bitmap == null || scale <= minScale() * 1.01f) {
                    return false;
                }
                float oldX = translateX;
                translateX -= distanceX;
                translateY -= distanceY;
                fitTranslation();
                invalidate();
                // at a side edge the pager behind may take the swipe
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps the touch from the parent while the image really moved sideways or the
                    // drag is mostly vertical; a horizontal drag stopped at an edge lets the
                    // parent intercept.
                    parent.requestDisallowInterceptTouchEvent(oldX != translateX || Math.abs(distanceX) < Math.abs(distanceY));
                }
                return true;
            }
        });
    }

    public void setMinimumDpi(int dpi) {
        minimumDpi = dpi;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** Rotation of the image in degrees clockwise: 0, 90, 180 or 270. */
    public void setOrientation(int orientation) {
        // Normalises any degrees into 0-359, e.g. -90 becomes 270 and 450 becomes 90.
        this.orientation = ((orientation % 360) + 360) % 360;
        // Only an image that is shown or loading is decoded again; otherwise the new orientation
        // applies at the next load.
        if (bitmap != null || loading) {
            reload();
        }
    }

    public void setOnImageEventListener(OnImageEventAdapter listener) {
        this.listener = listener;
    }

    public void setImage(ImageSource source) {
        this.source = source;
        reload();
    }

    private void reload() {
        // Drops the bitmap, and bumping loadId makes any decode in flight stale before a fresh one
        // starts.
        bitmap = null;
        loading = false;
        loadId++;
        invalidate();
        // With no laid-out size there is nothing to fit to; onSizeChanged starts the load later.
        if (getWidth() > 0 && getHeight() > 0) {
            startLoad();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits a loaded image; with nothing loaded or loading, the first real size
        // starts the decode.
        if (bitmap != null) {
            resetScale();
        } else if (!loading && w > 0 && h > 0) {
            startLoad();
        }
    }

    private void startLoad() {
        if (source == null) {
            return;
        }
        loading = true;
        // The inputs are captured on the UI thread, so the worker never reads view fields.
        final int id = loadId;
        final ImageSource src = source;
        final int degrees = orientation;
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                int[] size = new int[2];
                Exception error = null;
                try {
                    result = decode(resolver, src.uri, degrees, viewWidth, viewHeight, size);
                } catch (Exception e) {
                    error = e;
                } catch (OutOfMemoryError e) {
                    error = new IOException("Out of memory decoding " + src.uri, e);
                }
                final Bitmap decoded = result;
                final int[] dims = size;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(id, decoded, dims, failure);
                    }
                });
            }
        }, "SubsamplingScaleImageView").start();
    }

    void onDecoded(int id, Bitmap decoded, int[] size, Exception error) {
        // Result of a superseded load: it is dropped without touching state or notifying the
        // listener.
        if (id != loadId) {
            return;
        }
        loading = false;
        if (decoded == null) {
            if (listener != null) {
                // A null bitmap without an exception still reaches the listener, as an
                // IOException.
                listener.onImageLoadError(error != null ? error : new IOException("Cannot decode " + source.uri));
            }
            return;
        }
        bitmap = decoded;
        // Stores the full turned size, not the sampled bitmap size; scale is measured in these
        // source pixels.
        sourceWidth = size[0];
        sourceHeight = size[1];
        resetScale();
        if (listener != null) {
            listener.onImageLoaded();
        }
    }

    /** Decodes the image sampled to the view size; size receives the turned full size. */
    static Bitmap decode(ContentResolver resolver, Uri uri, int degrees, int viewWidth, int viewHeight, int[] size)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the bounds, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        InputStream in = open(resolver, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        // At 90 or 270 degrees width and height swap, so the fit is worked out on the image as it
        // will be shown.
        boolean turned = degrees == 90 || degrees == 270;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;
        float fit = Math.min((float) viewWidth / width, (float) viewHeight / height);
        int sample = 1;
        // Doubles the sample while the sampled image stays at least twice the view size. E.g. a
        // 4000x3000 image in a 1000x750 view has fit 0.25, so the sample goes 1, 2, 4 and stops,
        // because 0.25*4*2 > 1. The result is a 1000x750 bitmap.
        while (fit * sample * 2 <= 1f) {
            sample *= 2;
        }

        // Fresh options for the real decode, with a second stream because the first was consumed
        // and closed.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = open(resolver, uri);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + uri);
        }
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            Bitmap turnedBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
            // The original is recycled only when createBitmap returned a different object.
            if (turnedBitmap != decoded) {
                decoded.recycle();
            }
            decoded = turnedBitmap;
        }
        size[0] = width;
        size[1] = height;
        return decoded;
    }

    /** Opens the uri through the content resolver; a media item the provider cannot stream is read from its file. */
    static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        // file: URIs are opened straight from their path.
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in != null) {
                return in;
            }
        } catch (FileNotFoundException e) {
            // fall back to the file the media store row points at
        } catch (UnsupportedOperationException e) {
            // same
        }
        String path = null;
        // Fallback when the provider cannot stream: reads the _data column of the row and opens
        // that path.
        Cursor cursor = resolver.query(uri, new String[] { "_data" }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // No cursor, no row or a null path all end as FileNotFoundException.
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return new FileInputStream(new File(path));
    }

    private float minScale() {
        // Until both the image size and the view size are known, the scale defaults to 1.
        if (sourceWidth == 0 || sourceHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / sourceWidth, (float) getHeight() / sourceHeight);
    }

    private float maxScale() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float averageDpi = (metrics.xdpi + metrics.ydpi) / 2f;
        // Never below the fit scale; max(1, ...) keeps a zero setting from dividing by zero. E.g.
        // 480 dpi with 160 gives 3.
        return Math.max(minScale(), averageDpi / Math.max(1, minimumDpi));
    }

    private void resetScale() {
        scale = minScale();
        translateX = (getWidth() - sourceWidth * scale) / 2f;
        translateY = (getHeight() - sourceHeight * scale) / 2f;
        invalidate();
    }

    void zoomTo(float newScale, float focusX, float focusY) {
        if (!zoomEnabled || bitmap == null) {
            return;
        }
        // Clamps the requested scale between fit and maxScale.
        newScale = Math.max(minScale(), Math.min(maxScale(), newScale));
        // keep the source point under the focus where it is
        float sourceX = (focusX - translateX) / scale;
        float sourceY = (focusY - translateY) / scale;
        scale = newScale;
        // E.g. focus 500, translate 0 and scale 0.5 give source 1000; at the new scale 1 the
        // translate becomes -500.
        translateX = focusX - sourceX * scale;
        translateY = focusY - sourceY * scale;
        fitTranslation();
        invalidate();
    }

    /** Centres an axis that is smaller than the view, else keeps the image covering the view. */
    private void fitTranslation() {
        float width = sourceWidth * scale;
        float height = sourceHeight * scale;
        if (width <= getWidth()) {
            translateX = (getWidth() - width) / 2f;
        } else {
            // For an axis larger than the view, translate stays between the view size minus the
            // image size and 0; a 2000-wide image in a 1000-wide view keeps translateX in [-1000,
            // 0].
            translateX = Math.min(0, Math.max(getWidth() - width, translateX));
        }
        if (height <= getHeight()) {
            translateY = (getHeight() - height) / 2f;
        } else {
            translateY = Math.min(0, Math.max(getHeight() - height, translateY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The pinch detector gets events only while zooming is possible; taps still reach the
        // gesture detector.
        if (zoomEnabled && bitmap != null) {
            handled = scaleDetector.onTouchEvent(event);
        }
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // the bitmap holds the image at 1/sampleSize of its source size
        float bitmapScale = scale * sourceWidth / bitmap.getWidth();
        matrix.reset();
        // E.g. scale 0.25, source width 4000 and a 1000-wide bitmap give bitmapScale 1, so the
        // bitmap is drawn 1:1 at the translation.
        matrix.postScale(bitmapScale, bitmapScale);
        matrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
