/*
 * Decodes images into bitmaps downsampled toward a requested size. A stream is opened twice
 * through a factory. The first pass reads only the bounds. The second pass decodes the pixels,
 * using a power-of-two sample size computed from those bounds.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.google.common.base.Function;
import com.solrabex.iphotopro.util.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class BitmapDecoder {

    /**
     * Starts at 1 and doubles until a half dimension falls below the request and the sampled area
     * is under twice the requested area. Example: 4000x3000 for 512x512, with an area limit of
     * 524288. At 4 the halves are 500 and 375, but 1000*750 is too large. At 8 the area
     * 500*375=187500 passes, so the result is 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int totalPixels = reqWidth * 2 * reqHeight;

        // Double the sample size until half the sampled size falls below the
        // requested size and the sampled image is small enough
        while (true) {

            int currentWidth = width / inSampleSize;
            int currentHeight = height / inSampleSize;
            int halfWidth = currentWidth / 2;
            int halfHeight = currentHeight / 2;

            if ((halfWidth < reqWidth || halfHeight < reqHeight)
                    && currentWidth * currentHeight < totalPixels) {
                break;
            }
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(final String path, int reqWidth, int reqHeight) {
        return decodeSampledStream(new Callable<InputStream>() {
            @Override
            public InputStream call() throws FileNotFoundException {
                return new FileInputStream(path);
            }
        }, reqWidth, reqHeight);
    }

    /**
     * The factory is handed to AppUtils.useCloseable for each of the two passes, so it should
     * yield a new stream each time.
     */
    public static Bitmap decodeSampledStream(Callable<InputStream> streamFactory, int reqWidth,
            int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        AppUtils.useCloseable(streamFactory, new Function<InputStream, Void>() {

            @Override
            public Void apply(InputStream input) {
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The
                // returned value is ignored.
                BitmapFactory.decodeStream(input, null, options);
                return null;
            }
        });

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return AppUtils.useCloseable(streamFactory, new Function<InputStream, Bitmap>() {

            @Override
            public Bitmap apply(InputStream input) {
                return BitmapFactory.decodeStream(input, null, options);
            }
        });
    }

    /**
     * Reads only the dimensions of the file at path, without allocating pixels.
     */
    public static Point decodeImageBounds(final String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
