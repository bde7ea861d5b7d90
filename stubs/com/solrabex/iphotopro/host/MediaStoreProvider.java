/*
 * Host stand-in for Android's media store: the system media provider (authority "media",
 * com.android.providers.media.MediaProvider) and the media scanner that MediaScannerConnection
 * talks to. The test host (Robolectric) has neither: no provider answers content://media, and
 * MediaScannerConnection.scanFile only records the paths and never calls back.
 *
 * What the app uses of it (mediaview.MediaStoreLoader, mediaview.GalleryManager,
 * drawable.ThumbnailLoader, media.MediaScanner, the viewer):
 *  - content://media/external/images/media and .../video/media (and /#): query, insert (the new
 *    row's uri is returned), delete, update; every change is announced with notifyChange.
 *  - the rows' columns _id, _data, mime_type, width, height, date_added, datetaken,
 *    orientation (images), bucket_id, bucket_display_name; the provider fills date_added and the
 *    bucket columns itself, as the real one does (GalleryManager strips them before re-inserting).
 *  - opening a row's file (ImageSource.uri(image.getUri()) in the viewer, the video player).
 *  - MediaStore.Images/Video.Thumbnails.getThumbnail (ThumbnailLoader): served from the file,
 *    sampled and scaled to the size asked for, not rotated (the app rotates by the orientation
 *    column), kept under the cache folder.
 *  - scanning a file: scanFile(...) below does what the media scanner does for one path.
 *
 * Registering (tests and the start; main code never registers it):
 *   Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
 * Scanning a file into it: MediaStoreProvider.scanFile(context, path) (returns the row's uri).
 * The app's own MediaScannerConnection.scanFile calls (GalleryManager.findImageByPath,
 * MediaScanner.addToMediaStore) reach it through a test shadow of MediaScannerConnection whose
 * scanFile(Context, String[], String[], OnScanCompletedListener) hands on to
 * MediaStoreProvider.scanFile(context, paths, mimeTypes, listener).
 * The database is "host_media.db" in the app's databases folder.
 */
package com.solrabex.iphotopro.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;

    private static final String IMAGES = "images";
    private static final String VIDEO = "video";
    private static final int IMAGES_DIR = 1;
    private static final int IMAGES_ITEM = 2;
    private static final int VIDEO_DIR = 3;
    private static final int VIDEO_ITEM = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "external/images/media", IMAGES_DIR);
        MATCHER.addURI(AUTHORITY, "external/images/media/#", IMAGES_ITEM);
        MATCHER.addURI(AUTHORITY, "external/video/media", VIDEO_DIR);
        MATCHER.addURI(AUTHORITY, "external/video/media/#", VIDEO_ITEM);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "host_media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                String common = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                        + " width INTEGER, height INTEGER, date_added INTEGER, datetaken INTEGER,"
                        + " bucket_id TEXT, bucket_display_name TEXT";
                db.execSQL("CREATE TABLE " + IMAGES + " (" + common + ", orientation INTEGER)");
                db.execSQL("CREATE TABLE " + VIDEO + " (" + common + ")");
                // images and video draw their ids from one sequence, as Android's views of one files table do
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Closes the database (ContentProvider's hook for tests). */
    @Override
    public void shutdown() {
        helper.close();
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case IMAGES_DIR:
            case IMAGES_ITEM:
                return IMAGES;
            case VIDEO_DIR:
            case VIDEO_ITEM:
                return VIDEO;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static boolean isItem(Uri uri) {
        int match = MATCHER.match(uri);
        return match == IMAGES_ITEM || match == VIDEO_ITEM;
    }

    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static Uri baseUri(String table) {
        return IMAGES.equals(table) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        if (!isItem(uri)) {
            return IMAGES.equals(table) ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.dir/video";
        }
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"mime_type"},
                where(uri, null), null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        row.put("_id", helper.getWritableDatabase().insert("files", "_id", new ContentValues()));
        String path = row.getAsString("_data");
        if (path != null) {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
                row.put("bucket_display_name", parent.getName());
            }
        }
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = helper.getWritableDatabase().insert(table, null, row);
        if (id < 0) {
            return null;
        }
        Uri itemUri = ContentUris.withAppendedId(baseUri(table), id);
        notifyChange(itemUri);
        return itemUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only rows are removed here and the media files stay on disk, whereas Android's media
        // provider also deletes the file behind a deleted image or video row.
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        if (!isItem(uri)) {
            throw new FileNotFoundException("Not a media item: " + uri);
        }
        Cursor cursor = helper.getReadableDatabase().query(table(uri), new String[]{"_data"},
                where(uri, null), null, null, null, null);
        try {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        throw new FileNotFoundException("No media item " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    // ContentResolver.loadThumbnail (behind MediaStore.*.Thumbnails.getThumbnail) asks for
    // "image/*" with the wanted size in EXTRA_SIZE.
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts,
            CancellationSignal signal) throws FileNotFoundException {
        Point size = opts == null ? null : (Point) opts.getParcelable(ContentResolver.EXTRA_SIZE);
        if (size == null) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
        }
        File thumbnail = thumbnailOf(uri, size);
        return new AssetFileDescriptor(
                ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private File thumbnailOf(Uri uri, Point size) throws FileNotFoundException {
        File source = fileOf(uri);
        String table = table(uri);
        File thumbnail = new File(new File(getContext().getCacheDir(), "media_thumbnails"),
                table + "_" + ContentUris.parseId(uri) + "_" + size.x + "x" + size.y + ".jpg");
        if (thumbnail.exists() && thumbnail.lastModified() >= source.lastModified()) {
            return thumbnail;
        }
        Bitmap bitmap = IMAGES.equals(table) ? decodeSampled(source, size) : videoFrame(source);
        if (bitmap == null) {
            throw new FileNotFoundException("No thumbnail for " + uri);
        }
        float scale = Math.min(1f, Math.min((float) size.x / bitmap.getWidth(),
                (float) size.y / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        thumbnail.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(thumbnail);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        return thumbnail;
    }

    private static Bitmap decodeSampled(File file, Point size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size.x && options.outHeight / (sample * 2) >= size.y) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static Bitmap videoFrame(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** What the media scanner does for one file: adds (or refreshes) its row; null if not media. */
    public static Uri scanFile(Context context, String path) {
        return scanFile(context, path, null);
    }

    public static Uri scanFile(Context context, String path, String mimeType) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        if (mimeType == null) {
            mimeType = mimeTypeOf(file);
        }
        if (mimeType == null || !(mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
            return null;
        }
        // A video's row gets no width or height here, whereas Android's media scanner also records
        // a video's frame size.
        boolean image = mimeType.startsWith("image/");
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", mimeType);
        long dateTaken = file.lastModified();
        if (image) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0) {
                values.put("width", options.outWidth);
                values.put("height", options.outHeight);
            }
            int orientation = 0;
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
                String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (taken == null) {
                    taken = exif.getAttribute(ExifInterface.TAG_DATETIME);
                }
                if (taken != null) {
                    dateTaken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken).getTime();
                }
            } catch (IOException | ParseException | RuntimeException ignored) {
            }
            values.put("orientation", orientation);
        }
        values.put("datetaken", dateTaken);

        ContentResolver resolver = context.getContentResolver();
        Uri base = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(base, new String[]{"_id"}, "_data=?",
                new String[]{file.getAbsolutePath()}, null);
        long existing = -1;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    existing = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (existing >= 0) {
            Uri uri = ContentUris.withAppendedId(base, existing);
            resolver.update(uri, values, null, null);
            return uri;
        }
        return resolver.insert(base, values);
    }

    /** MediaScannerConnection.scanFile's work, for a test shadow to hand on to: scans and calls back. */
    public static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (int i = 0; i < paths.length; i++) {
            String mimeType = mimeTypes != null && i < mimeTypes.length ? mimeTypes[i] : null;
            Uri uri = scanFile(context, paths[i], mimeType);
            if (callback != null) {
                callback.onScanCompleted(paths[i], uri);
            }
        }
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(name);
        }
        if (mimeType == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            mimeType = options.outMimeType;
        }
        return mimeType;
    }
}
