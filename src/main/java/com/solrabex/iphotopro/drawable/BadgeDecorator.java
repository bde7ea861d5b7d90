/*
 * Decorates a drawable according to its key's image orientation. A GalleryImage or ThumbnailKey
 * key supplies an id, and the orientation is looked up by that id. A nonzero orientation wraps the
 * drawable in an AspectDrawable.
 */
package com.solrabex.iphotopro.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;

public class BadgeDecorator implements DrawableDecorator {

    public static final DrawableDecorator DEFAULT = new BadgeDecorator();

    @Override
    public Drawable decorate(Drawable inner, Object key, Context context) {
        // -1 marks keys of any other type. Those keys skip the lookup and get inner back
        // unchanged.
        long id = -1;
        if (key instanceof GalleryImage) {
            GalleryImage image = (GalleryImage) key;
            id = image.id;
        } else if (key instanceof ThumbnailKey) {
            id = ((ThumbnailKey) key).key;
        }

        int orientation = id == -1 ? 0 : ThumbnailLoader.getImageOrientation(context, id);
        if (orientation != 0) {
            return new AspectDrawable(inner, orientation, context.getResources());
        } else {
            return inner;
        }
    }
}
