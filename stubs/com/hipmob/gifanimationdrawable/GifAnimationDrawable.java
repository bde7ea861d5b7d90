/*
 * Stand-in for GifAnimationDrawable, the GIF animation drawable of an outside library, which no
 * registry serves. Only the members the app calls: (File, boolean), setOneShot, start, stop.
 * The decoding is handed to the platform: ImageDecoder/AnimatedImageDrawable from API 28,
 * android.graphics.Movie before.
 */
package com.hipmob.gifanimationdrawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Plays a GIF in one of two ways, chosen by API level. From API 28 the decoded drawable animates
 * itself: this class passes it draw, bounds, alpha and filter calls, and relays its invalidate and
 * schedule requests as its callback. Before API 28 each draw sets the Movie to the uptime since
 * start() modulo its duration, scales it to the bounds, and requests another draw while running; a
 * one-shot movie stops on its last millisecond.
 */
public class GifAnimationDrawable extends Drawable implements Animatable, Drawable.Callback {
    /** The platform's animated drawable (API 28+), or null. */
    private final Drawable frames;
    /** The platform's GIF movie before API 28, or null. */
    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean oneShot;
    private boolean running;
    private long startTime;

    /**
     * @param file the GIF file
     * @param inMemory read the whole file into memory first instead of decoding from the file
     */
    public GifAnimationDrawable(File file, boolean inMemory) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            byte[] data = inMemory ? readAll(file) : null;
            if (Build.VERSION.SDK_INT >= 28) {
                frames = decodeFrames(file, data);
                frames.setCallback(this);
                movie = null;
            } else {
                frames = null;
                movie = data != null ? Movie.decodeByteArray(data, 0, data.length) : Movie.decodeFile(file.getPath());
                if (movie == null || movie.width() <= 0) {
                    throw new IllegalArgumentException("Cannot decode GIF " + file);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot decode GIF " + file, e);
        }
    }

    @TargetApi(28)
    private static Drawable decodeFrames(File file, byte[] data) throws IOException {
        ImageDecoder.Source source = data != null
                ? ImageDecoder.createSource(ByteBuffer.wrap(data))
                : ImageDecoder.createSource(file);
        return ImageDecoder.decodeDrawable(source);
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** true: play the frames once and stay on the last one; false: loop. */
    @TargetApi(28)
    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
        if (frames instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) frames).setRepeatCount(oneShot ? 0 : AnimatedImageDrawable.REPEAT_INFINITE);
        }
    }

    @Override
    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return frames instanceof Animatable ? ((Animatable) frames).isRunning() : running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames != null) {
            frames.draw(canvas);
            return;
        }
        int duration = Math.max(1, movie.duration());
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        if (oneShot && elapsed >= duration) {
            elapsed = duration - 1;
            running = false;
        }
        movie.setTime((int) (elapsed % duration));
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (frames != null) {
            frames.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frames != null ? frames.getIntrinsicWidth() : movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames != null ? frames.getIntrinsicHeight() : movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (frames != null) {
            frames.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (frames != null) {
            frames.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
