/*
 * Produces a solid-color drawable to show in an image view before the real image appears. It takes
 * a numeric id from a thumbnail key or gallery image and asks the color cache for that id. When
 * the cache returns 0, it derives a color from the item's hash instead, so the same item gets the
 * same color on every call.
 */
package com.solrabex.iphotopro;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.drawable.PlaceholderProvider;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import java.util.Random;

public final class PlaceholderColorProvider implements PlaceholderProvider {
    /**
     * Shared instance created in the static initializer. The constructor stays public, so other
     * instances can still be made.
     */
    public static final PlaceholderColorProvider instance;
    /**
     * Reseeded before each fallback color, so its output depends only on the seed and not on
     * earlier calls.
     */
    private final Random random;

    static {
        instance = new PlaceholderColorProvider();
    }

    public PlaceholderColorProvider() {
        super();
        random = new Random();
    }

    @Override
    public Drawable loadPlaceholder(Object item, ImageView view) {
        // Any other item type keeps id 0 and is looked up under that id.
        long id = 0;
        if(item instanceof ThumbnailKey) {
            id = ((ThumbnailKey)item).key;
        }
        else if(item instanceof GalleryImage) {
            id = ((GalleryImage)item).id;
        }

        int color = ColorCache.getInstance(view.getContext()).getColor(id);
        if(color == 0) {
            // No cached color: derive a stable light color from the item
            this.random.setSeed(item.hashCode());
            // OR with 0xffc0c0c0 makes alpha opaque and forces each channel to at least 0xc0. For
            // example, nextInt 0x00123456 gives 0xffd2f4d6.
            color = this.random.nextInt() | 0xffc0c0c0;
        }

        return new ColorDrawable(color);
    }
}
