/*
 * Checks ImageLoader and ThumbnailLoader against real decoded pixels, using Robolectric's native
 * graphics. redPhotoId writes a solid red JPEG and scans it into MediaStoreProvider, and
 * ThumbnailKey.obtain turns the returned id into Mini or Tiny keys. The first test polls the main
 * looper until the loader's listener fires, then checks the size, the colour and the drawable in
 * the view. The second calls loadThumbnail directly, once for Tiny and once for an id with no row.
 */
package com.solrabex.iphotopro.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.host.MediaStoreProvider;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Grid thumbnails: decoded from the media store's thumbnail of a real file, shown in the grid's ImageView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers the provider, writes a 400x300 red JPEG to the cache dir and scans it. The id is
     * the last segment of the content URI that scanFile returns.
     */
    private long redPhotoId() throws Exception {
        HostMedia.register();
        File file = new File(context.getCacheDir(), "red.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 is lossy, which is why the colour check below uses thresholds rather than
            // exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return ContentUris.parseId(MediaStoreProvider.scanFile(context, file.getPath()));
    }

    @Test
    public void gridThumbnailIsLoadedIntoTheImageView() throws Exception {
        ThumbnailKey key = ThumbnailKey.obtain(false, ThumbnailSize.Mini, redPhotoId());
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // ImageLoader.INSTANCE is shared, so the listener set here is cleared again after the wait
        // to keep it out of later tests.
        ImageLoader.INSTANCE.listener = new BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Object k, Bitmap bitmap) {
                loaded.set(bitmap);
            }
        };
        ImageView view = new ImageView(context);
        ImageLoader.INSTANCE.displayImage(key, new PlaceholderProvider() {
            @Override
            public Drawable loadPlaceholder(Object k, ImageView imageView) {
                return new ColorDrawable(Color.GRAY);
            }
        }, view, context);
        // Polls for up to 10 seconds. Each round runs the work posted to the main looper, then
        // sleeps 20 ms so other threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (loaded.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ImageLoader.INSTANCE.listener = null;

        // If the deadline passed, this is null and the next line fails with a NullPointerException
        // rather than an assertion message.
        Bitmap bitmap = loaded.get();
        // The Mini thumbnail must fit within 512x384. The 400x300 source keeps the same 4:3 ratio.
        assertTrue(bitmap.getWidth() > 0 && bitmap.getWidth() <= 512 && bitmap.getHeight() <= 384);
        // Samples the centre pixel, away from any edge effects of scaling.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
        // The view's drawable is a DataDrawable carrying the very key object that was passed in,
        // compared by identity.
        assertSame(key, ((DataDrawable) view.getDrawable()).data);
    }

    @Test
    public void tinyIsASquareAndAMissingRowGivesNone() throws Exception {
        long id = redPhotoId();
        // Tiny comes back as a 48x48 square even though the source is 4:3.
        Bitmap tiny = ThumbnailLoader.loadThumbnail(context, ThumbnailKey.obtain(false, ThumbnailSize.Tiny, id), new MemoryCache());
        assertEquals(48, tiny.getWidth());
        assertEquals(48, tiny.getHeight());
        // id + 1000 matches no row in the provider, so the result is null. A null cache is passed
        // on this path and the call still returns.
        assertNull(ThumbnailLoader.loadThumbnail(context, ThumbnailKey.obtain(false, ThumbnailSize.Mini, id + 1000), null));
    }
}
