/*
 * Reads photo and video rows from Android's MediaStore through a content resolver and turns each
 * row into a GalleryImage. loadImages and loadVideos each supply a column projection and a row
 * converter to queryImages. queryImages opens the cursor, walks every row, keeps the non-null
 * converted items and logs failures without throwing. addPhotos and addVideos run these loaders
 * against external storage and append the results to a caller's list.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Function;
import com.solrabex.iphotopro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wrap up media store queries.
 */
public class MediaStoreLoader {
    public static List<GalleryImage> loadImages(Context context, Uri uri) {
        // The converter reads columns by position, so this projection's order (path, id, date
        // added, date taken, orientation) must match the indexes used below.
        return queryImages(context, uri, new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
        }, new Function<Cursor, GalleryImage>() {
            @Override
            public GalleryImage apply(Cursor cursor) {
                String path = cursor.getString(0);
                GalleryImage item = null;
                // Rows without a file path are dropped by returning null, which queryImages skips.
                if (!TextUtils.isEmpty(path)) {
                    long id = cursor.getLong(1);
                    long dateAdded = cursor.getLong(2);
                    long dateTaken = cursor.getLong(3);
                    int orientation = cursor.getInt(4);
                    // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds. A missing or
                    // zero date taken therefore falls back to the added time scaled by 1000, so an
                    // added value of 1500 gives 1500000.
                    if (dateTaken <= 0) {
                        dateTaken = 1000 * dateAdded;
                    }
                    item = new GalleryImage(
                            path,
                            id,
                            dateTaken,
                            orientation,
                            false);
                }
                return item;
            }
        });
    }

    public static List<GalleryImage> queryImages(
            final Context context,
            final Uri uri,
            final String[] projection,
            final Function<Cursor, GalleryImage> converter) {
        final ArrayList<GalleryImage> results = new ArrayList<>();
        // The closeable helper opens a CursorHolder from the first callable and applies the second
        // function to it. The same results list is also passed as the third argument.
        return AppUtils.useCloseableWithDefault(
                new Callable<CursorHolder>() {
                    @Override
                    public CursorHolder call() throws Exception {
                        Cursor cursor = context
                                .getContentResolver()
                                .query(uri, projection, null, null, null);
                        return CursorHolder.of(cursor);
                    }
                },
                new Function<CursorHolder, List<GalleryImage>>() {
                    @Override
                    public List<GalleryImage> apply(CursorHolder holder) {
                        Cursor cursor = holder.cursor;
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    // A failure converting one row is logged and the loop moves
                                    // on, so one bad row does not lose the rest.
                                    try {
                                        GalleryImage item = converter.apply(cursor);
                                        if (item != null) {
                                            results.add(item);
                                        }
                                    } catch (Exception e) {
                                        Log.e("MediaItemBuilder", "Building media item failed: ", e);
                                    }
                                } while (cursor.moveToNext());
                            } else {
                                // A null cursor or an empty result is logged here, and the
                                // still-empty results list is returned.
                                Log.e("MediaItemBuilder", "Querying images failed.");
                            }
                        } catch (Exception e) {
                            // Any other cursor error is logged, and the rows collected before it
                            // are still returned.
                            Log.e("MediaItemBuilder", "", e);
                        }
                        return results;
                    }
                },
                results);
    }

    public static void addPhotos(Context context, List<GalleryImage> images) {
        images.addAll(loadImages(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public static List<GalleryImage> loadVideos(Context context, Uri uri) {
        // The video projection has no orientation column. Its converter passes 0 for orientation
        // and true to mark the item as a video.
        return queryImages(context, uri, new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_TAKEN,
        }, new Function<Cursor, GalleryImage>() {
            @Override
            public GalleryImage apply(Cursor cursor) {
                String path = cursor.getString(0);
                GalleryImage item = null;
                if (!TextUtils.isEmpty(path)) {
                    long id = cursor.getLong(1);
                    long dateAdded = cursor.getLong(2);
                    long dateTaken = cursor.getLong(3);
                    if (dateTaken <= 0) {
                        dateTaken = 1000 * dateAdded;
                    }
                    item = new GalleryImage(
                            path,
                            id,
                            dateTaken,
                            0,
                            true);
                }
                return item;
            }
        });
    }

    public static void addVideos(Context context, List<GalleryImage> images) {
        // Appends rather than replaces, so calling both addPhotos and addVideos on one list
        // combines photos and videos.
        images.addAll(loadVideos(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }
}
