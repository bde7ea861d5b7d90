/*
 * Shows images for keys in ImageViews and shares the work per key. displayImage returns at once if
 * the view already shows a DataDrawable for the key, and shows a decorated cached bitmap if the
 * memory cache has one. Otherwise it detaches the view from any task for another key, joins or
 * starts the BitmapWorkerTask for this key on a two-thread pool, and shows a placeholder inside an
 * AsyncDrawable linked to that task. The task later replaces the placeholder and fills the shared
 * MemoryCache.
 */
package com.solrabex.iphotopro.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quadero.util.SimpleMap;
import com.quadero.util.TaskUtils;
import com.solrabex.iphotopro.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    private final MemoryCache memoryCache = new MemoryCache();
    /**
     * One task per key so views asking for the same key share a single decode; a finished or
     * cancelled entry is replaced on the next request for its key.
     */
    private final SimpleMap<Object, BitmapWorkerTask> taskMap = new SimpleMap<Object, BitmapWorkerTask>();

    private final ExecutorService executor;

    /**
     * Read only when a task is created, so tasks started before it is set never notify it.
     */
    public BitmapLoadListener listener;

    public ImageLoader() {
        executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("ImageLoader", true));
    }

    private static BitmapWorkerTask getTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    private BitmapWorkerTask getOrCreateTask(Object key, ImageView imageView,
            DrawableDecorator decorator) {

        BitmapWorkerTask bitmapWorkerTask = taskMap.get(key);

        // A cancelled or finished task cannot be reused, since an AsyncTask runs only once.
        if (bitmapWorkerTask == null || bitmapWorkerTask.isCancelled()
                || bitmapWorkerTask.getStatus() == AsyncTask.Status.FINISHED) {
            Context context = imageView.getContext();
            bitmapWorkerTask = new BitmapWorkerTask(context, imageView, decorator, memoryCache,
                    listener);
            taskMap.put(key, bitmapWorkerTask);

            // The key is handed over as the task's parameter, which loadBitmap stores as data.
            TaskUtils.executeOnExecutor(bitmapWorkerTask, executor, key);
        }

        // For an existing task this registers the view; for a new one it repeats the constructor's
        // registration.
        bitmapWorkerTask.addImageView(imageView, decorator);

        return bitmapWorkerTask;
    }

    private static boolean isShowing(ImageView imageView, Object key) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DataDrawable) {
                DataDrawable dataDrawable = (DataDrawable) drawable;
                return key.equals(dataDrawable.data);
            }
        }
        return false;
    }

    /**
     * Example: a recycled view waiting for key A that is asked for key B is detached from A's
     * task, which is cancelled if no other view waits, and true is returned; asked for A again, it
     * returns false so no duplicate request starts.
     */
    public static boolean cancelPotentialWork(Object key, ImageView imageView) {

        final BitmapWorkerTask bitmapWorkerTask = getTask(imageView);

        if (bitmapWorkerTask != null) {
            Object bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (key == null || !key.equals(bitmapData)) {
                bitmapWorkerTask.removeImageView(imageView);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or the ImageView was
        // detached from an existing task
        return true;
    }

    public void clearCache() {
        memoryCache.clear();
    }

    public void displayImage(Object key, PlaceholderProvider placeholderProvider,
            ImageView imageView, Context context) {
        displayImage(key, placeholderProvider, imageView, BadgeDecorator.DEFAULT, context);
    }

    public void displayImage(Object key, PlaceholderProvider placeholderProvider,
            ImageView imageView, DrawableDecorator decorator, Context context) {

        // same image is already displayed
        if (isShowing(imageView, key)) {
            return;
        }

        // if image is found in memory, display it
        Bitmap cachedBitmap = memoryCache.get(key);
        // A cache hit is decorated and set at once, with no placeholder or animation.
        if (cachedBitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), cachedBitmap);
            Drawable decoratedDrawable = decorator.decorate(bitmapDrawable, key, context);
            DataDrawable dataDrawable = new DataDrawable(decoratedDrawable, key);
            imageView.setImageDrawable(dataDrawable);
            return;
        }

        // start new task
        if (cancelPotentialWork(key, imageView)) {
            BitmapWorkerTask task = getOrCreateTask(key, imageView, decorator);

            Drawable placeholder = placeholderProvider.loadPlaceholder(key, imageView);
            // This link lets the task's result and later cancelPotentialWork calls find the task
            // from the view.
            AsyncDrawable asyncDrawable = new AsyncDrawable(placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
        }
    }
}
