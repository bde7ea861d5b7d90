/*
 * Keeps one averaged colour per image id, computed from a sample of the image's bitmap and
 * persisted to colors.dat in a directory. Colours are loaded once in the constructor; each newly
 * computed colour goes into the map and schedules a save on a Handler, so a burst of computations
 * is written once, about a second after the last. A value of 0 means no colour is known.
 */
package com.solrabex.iphotopro.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.quadero.util.LongSparseMap;
import com.solrabex.iphotopro.util.AppUtils;

import java.io.File;

public class ColorCache {

    private static final String TAG = ColorCache.class.getSimpleName();

    /**
     * Shared instance built on first request from the app's files directory; later calls ignore
     * their context.
     */
    private static ColorCache instance;

    private final LongSparseMap<Integer> colorMap = new LongSparseMap<Integer>();

    /**
     * Created on the constructing thread, which needs a Looper; saveColors runs on that thread.
     */
    private final Handler handler = new Handler();

    private final File file;

    public ColorCache(File file) {
        this.file = file;
        loadColors();
    }

    public static ColorCache getInstance(Context context) {
        if (instance == null) {
            instance = new ColorCache(context.getFilesDir());
        }
        return instance;
    }

    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveColors();
        }
    };

    private void scheduleSave() {
        // Dropping a pending save first leaves only one save after the last change in a burst.
        handler.removeCallbacks(saveTask);
        handler.postDelayed(saveTask, 1000);
    }

    private void loadColors() {
        File colorFile = new File(file, "colors.dat");
        ColorData data = AppUtils.readObjectFromFile(colorFile, ColorData.class, null);
        // A missing, partial or mismatched file leaves the map empty instead of failing.
        if (data != null && data.keys != null && data.values != null
                && data.keys.length == data.values.length) {
            final long[] keys = data.keys;
            final int[] values = data.values;
            for (int i = 0, size = keys.length; i < size; i++) {
                colorMap.put(keys[i], values[i]);
            }
        }
    }

    final void saveColors() {
        final int size = colorMap.size();
        final long[] keys = new long[size];
        final int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            keys[i] = colorMap.keyAt(i);
            values[i] = colorMap.valueAt(i);
        }

        File colorFile = new File(file, "colors.dat");
        ColorData data = new ColorData(keys, values);
        AppUtils.saveObjectToFile(data, colorFile);
    }

    public int getColor(long imageId) {
        Integer color = colorMap.get(imageId);
        return color == null ? 0 : color;
    }

    public int getOrComputeColor(long imageId, Bitmap bitmap) {
        int color = getColor(imageId);
        // A computed colour always has alpha 0xFF, so 0 can only mean none is stored yet.
        if (color == 0) {
            int r = 0;
            int g = 0;
            int b = 0;

            int height = bitmap.getHeight();
            int width = bitmap.getWidth();

            // average the pixels of a 3x3 sampling grid
            int n = 3;
            for (int x = 1; x <= n; x++) {
                for (int y = 1; y <= n; y++) {
                    // Samples at quarter steps: with width 400 the x positions are 100, 200 and
                    // 300; a bitmap narrower than 4 pixels samples only column 0.
                    int pixel = bitmap.getPixel(x * (width / (n + 1)), y * (height / (n + 1)));
                    r += (pixel & 0x00FF0000) >>> 16;
                    g += (pixel & 0x0000FF00) >>> 8;
                    b += (pixel & 0x000000FF);
                }
            }
            // Each channel sum is at most 9 × 255 = 2295, so the integer mean stays within 0..255.
            r /= (n * n);
            g /= (n * n);
            b /= (n * n);
            color = (0xFF << 24);
            color |= (r << 16);
            color |= (g << 8);
            color |= b;

            colorMap.put(imageId, color);
            scheduleSave();
        }
        return color;
    }
}
