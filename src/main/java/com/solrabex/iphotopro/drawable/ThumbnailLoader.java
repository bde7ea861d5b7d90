/*
 * Produces thumbnail bitmaps for several kinds of key and reads image orientation from the
 * gallery. loadThumbnail dispatches on the key's exact class. Strings go through the Universal
 * Image Loader singleton, and gallery images are decoded from their file path. ThumbnailKeys are
 * resolved by size, reusing larger thumbnails from the memory cache where possible before querying
 * MediaStore through queryThumbnail. Tiny thumbnails are always cropped from Micro or Mini
 * bitmaps, because queryThumbnail rejects that size.
 */
package com.solrabex.iphotopro.drawable;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;

public class ThumbnailLoader {

    private static final String TAG = ThumbnailLoader.class.getSimpleName();

    /**
     * Returns 0 when the id is not among the gallery's display images.
     */
    public static int getImageOrientation(Context context, long imageId) {
        GalleryImage galleryImage = GalleryManager.getInstance(context).getDisplayImages()
                .getImageById(imageId);
        return galleryImage == null ? 0 : galleryImage.orientation;
    }

    /**
     * Crops the centered square with side min(width, height) and scales it to size pixels.
     * Example: 200x100 with size 48 crops the 100x100 block starting at x=50 and scales it by
     * 0.48.
     */
    private static Bitmap scaleToSquare(Context context, Bitmap original, int size) {
        Bitmap result;

        int width = original.getWidth();
        int height = original.getHeight();

        if (width == height) {
            result = Bitmap.createScaledBitmap(original, size, size, true);
        } else {
            int dim = Math.min(width, height);
            float scale = size / ((float) dim);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            result = Bitmap.createBitmap(original, (width - dim) / 2, (height - dim) / 2, dim, dim,
                    matrix, true);
        }
        return result;
    }

    /**
     * Compares exact classes through getClass(), so key must be non-null, and subclasses fall into
     * the error branch. Returns null for unknown types and missing thumbnails. A null memoryCache
     * only disables reuse and caching.
     */
    public static Bitmap loadThumbnail(Context context, Object key, MemoryCache memoryCache) {

        Bitmap bitmap = null;

        Class<?> type = key.getClass();
        if (type == String.class) {
            bitmap = ImageLoader.getInstance().loadImageSync((String) key);
        } else if (type == GalleryImage.class) {
            GalleryImage galleryImage = (GalleryImage) key;
            // The 512x512 request only picks a power-of-two sample size, so the result is not
            // exactly that size.
            bitmap = BitmapDecoder.decodeSampledFile(galleryImage.path, 512, 512);
        } else if (type == ThumbnailKey.class) {
            ThumbnailKey thumbKey = ((ThumbnailKey) key);
            boolean isVideo = thumbKey.isVideo;
            long imageId = thumbKey.key;
            ThumbnailSize size = thumbKey.size;
            switch (size) {
                // Prefers a cached Micro, then a cached Mini. Only then does it query a Micro from
                // MediaStore, storing it under the Micro key so later Tiny loads find it.
                case Tiny: {
                    Bitmap oldBitmap = null;
                    if (memoryCache != null) {
                        oldBitmap = memoryCache.get(ThumbnailKey.obtain(isVideo,
                                ThumbnailSize.Micro, imageId));
                        if (oldBitmap == null) {
                            oldBitmap = memoryCache.get(ThumbnailKey.obtain(isVideo,
                                    ThumbnailSize.Mini, imageId));
                        }
                    }

                    if (oldBitmap == null) {
                        oldBitmap = queryThumbnail(context, isVideo, ThumbnailSize.Micro, imageId);
                        if (oldBitmap == null) {
                            // No source thumbnail exists, so bitmap stays null.
                            break;
                        }
                        if (memoryCache != null) {
                            memoryCache.put(
                                    ThumbnailKey.obtain(isVideo, ThumbnailSize.Micro, imageId),
                                    oldBitmap);
                        }
                    }
                    // Example: a 96x96 Micro is scaled by 0.5 to 48x48.
                    bitmap = scaleToSquare(context, oldBitmap, 48);
                    break;
                }
                // A cached Mini is cropped down to 96 instead of querying MediaStore. The Micro
                // cache entry is not checked here.
                case Micro: {
                    if (memoryCache != null) {
                        Bitmap oldBitmap = memoryCache.get(ThumbnailKey.obtain(isVideo,
                                ThumbnailSize.Mini, imageId));
                        if (oldBitmap != null) {
                            bitmap = scaleToSquare(context, oldBitmap, 96);
                            break;
                        }
                    }
                    bitmap = queryThumbnail(context, isVideo, size, imageId);
                    break;
                }
                case Mini: {
                    bitmap = queryThumbnail(context, isVideo, size, imageId);
                    break;
                }
            }
        } else {
            Log.e(TAG, "Cannot load image with " + type);
            bitmap = null;
        }

        return bitmap;
    }

    private static Bitmap queryThumbnail(Context context, boolean isVideo, ThumbnailSize size,
            long imageId) {
        Bitmap bitmap = null;

        // Tiny has no MediaStore kind, so callers derive it from Micro or Mini.
        if (size == ThumbnailSize.Tiny) {
            throw new RuntimeException();
        }

        ContentResolver cr = context.getContentResolver();

        // Micro maps to MICRO_KIND and any other size to MINI_KIND. If the video provider returns
        // no thumbnail, the embedded picture of the file at the gallery path is decoded instead.
        if (isVideo) {
            // get the thumbnail from content provider
            int kind = size == ThumbnailSize.Micro ? MediaStore.Video.Thumbnails.MICRO_KIND
                    : MediaStore.Video.Thumbnails.MINI_KIND;
            try {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, imageId, kind, null);
            } catch (Exception e) {
                Log.e(TAG, "", e);
                // A provider exception ends the lookup without trying the embedded picture.
                return null;
            }

            // retrieve embedded thumbnail using MediaMetadataRetriever
            if (bitmap == null) {
                GalleryImage galleryImage = GalleryManager.getInstance(context).getDisplayImages()
                        .getImageById(imageId);
                if (galleryImage != null) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(galleryImage.path);
                        byte[] picture = retriever.getEmbeddedPicture();
                        retriever.release();
                        if (picture != null) {
                            bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                            if (bitmap != null) {
                                // Pictures larger than 512 on either side are scaled and
                                // center-cropped to exactly 512x512. Smaller pictures are kept as
                                // decoded.
                                if (bitmap.getWidth() > 512 || bitmap.getHeight() > 512) {
                                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 512, 512);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                        // Any failure in reading or decoding the embedded picture yields null
                        // rather than a partial result.
                        bitmap = null;
                    }
                }
            }
        } else {
            // get the thumbnail from content provider
            int kind = size == ThumbnailSize.Micro ? MediaStore.Images.Thumbnails.MICRO_KIND
                    : MediaStore.Images.Thumbnails.MINI_KIND;
            // Images have no fallback, so an exception is logged and null returned.
            try {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, kind, null);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        return bitmap;
    }
}
