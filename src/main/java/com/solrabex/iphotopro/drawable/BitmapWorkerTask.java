/*
 * Decodes one thumbnail per key on a background thread and hands it to every ImageView still
 * waiting for that key. ImageLoader starts the task, views join it with their own decorator, and
 * each view's AsyncDrawable points back at the task. When the bitmap arrives on the main thread,
 * each view whose drawable still refers to a task with equal data gets a decorated DataDrawable;
 * then the bitmap goes into the memory cache and the listener is told. Context, cache and listener
 * are held weakly, so a task does not keep them alive.
 */
package com.solrabex.iphotopro.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quadero.util.ErrorReporter;
import com.quadero.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

class BitmapWorkerTask extends AsyncTask<Object, Void, Object> {

    private static final String TAG = BitmapWorkerTask.class.getSimpleName();

    /**
     * Views waiting on this task, each with the decorator to apply; weak keys let collected views
     * drop out, and removing the last one cancels the task.
     */
    private final WeakHashMap<ImageView, DrawableDecorator> imageViews = new WeakHashMap<ImageView, DrawableDecorator>();

    private final WeakReference<Context> context;
    private final WeakReference<BitmapLoadListener> listener;

    private final WeakReference<MemoryCache> memoryCache;

    /**
     * The key being loaded, set only once doInBackground runs; while it is still null,
     * cancelPotentialWork treats it as matching no key.
     */
    Object data;

    public BitmapWorkerTask(Context context, ImageView imageView, DrawableDecorator decorator,
            MemoryCache memoryCache, BitmapLoadListener listener) {

        addImageView(imageView, decorator);
        this.memoryCache = new WeakReference<MemoryCache>(memoryCache);
        this.context = new WeakReference<Context>(context);
        this.listener = new WeakReference<BitmapLoadListener>(listener);
    }

    protected Bitmap loadBitmap(Object... params) {

        this.data = params[0];
        Bitmap bitmap = null;

        Context context = this.context.get();
        if (context == null) {
            return null;
        }

        try {
            bitmap = ThumbnailLoader.loadThumbnail(context, data, memoryCache.get());
        } catch (OutOfMemoryError e) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            ErrorReporter.logStackTrace(stackTrace);
            ErrorReporter.logException(e, "BitmapWorkerTask.doInbackground");
            // Rethrown after logging so the background work still ends with the error.
            throw e;
        }

        return bitmap;
    }

    protected void onBitmapLoaded(Bitmap bitmap) {

        Context context = this.context.get();
        if (context == null) {
            return;
        }

        if (bitmap != null) {
            for (Map.Entry<ImageView, DrawableDecorator> entry : imageViews.entrySet()) {
                ImageView imageView = entry.getKey();
                Drawable drawable = imageView.getDrawable();

                if (drawable instanceof AsyncDrawable) {
                    AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;

                    // Equality of data rather than identity of task is checked, so a view that
                    // moved to another task for the same key still takes this bitmap, while a view
                    // now waiting for a different key is skipped.
                    BitmapWorkerTask loaderTask = asyncDrawable.getBitmapWorkerTask();
                    // Change bitmap only if this process is still associated
                    // with it
                    if (loaderTask != null && data.equals(loaderTask.data)) {

                        RotateDrawable rotateDrawable = new RotateDrawable();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(imageView.getResources(),
                                bitmap);
                        DrawableDecorator decorator = entry.getValue();
                        Drawable decoratedDrawable = decorator.decorate(bitmapDrawable, data,
                                context);

                        DataDrawable dataDrawable = new DataDrawable(decoratedDrawable, data);

                        // only animate changes if the ImageView is within
                        // the screen
                        int[] imageLocation = new int[2];
                        // imageLocation[1] is the window y of the view's top edge; on a
                        // 1920-pixel-high display, 1900 still animates while 1920 is set directly.
                        imageView.getLocationInWindow(imageLocation);

                        WindowManager wm = (WindowManager) imageView.getContext().getSystemService(
                                Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        int screenHeight = display.getHeight();

                        if (imageLocation[1] >= screenHeight) {
                            imageView.setImageDrawable(dataDrawable);
                        } else {
                            ViewUtils.animateSetImageDrawable(imageView, dataDrawable);
                        }
                    }
                }
            }

            // The bitmap is cached and reported even when no view accepted it, so a later
            // displayImage for this key hits the cache.
            MemoryCache memCache = memoryCache.get();
            if (memCache != null) {
                memCache.put(data, bitmap);
            }
            BitmapLoadListener listener = this.listener.get();
            if (listener != null) {
                listener.onBitmapLoaded(data, bitmap);
            }
        } else {
            System.out.println("Loading bitmap failed for " + data);
        }
    }

    public void removeImageView(ImageView imageView) {

        imageViews.remove(imageView);

        if (imageViews.isEmpty()) {
            // With no view left, the task is cancelled with interruption, so a pending result is
            // not delivered to onPostExecute.
            cancel(true);
        }
    }

    public void addImageView(ImageView imageView, DrawableDecorator decorator) {
        // Also used for views joining a running task; re-adding a view replaces its decorator.
        imageViews.put(imageView, decorator);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on an executor thread; the result is null if loading failed or the context was
        // collected.
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        onBitmapLoaded(bitmap);
    }
}
