/*
 * Keeps an image list filtered by a selected color. A null color clears the filter and posts the
 * model only if setImages reports a change. A non-null color snapshots the current images and
 * starts an asynchronous ColorFamilyFilter pass, which posts the model when it finishes.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;

import com.google.common.eventbus.EventBus;
import com.solrabex.iphotopro.moments.ColorDef;

import java.util.ArrayList;

/**
 * Apply filters for ImageModel.
 */
public abstract class FilteredImageModel extends ImageListModel {
    public final EventBus bus = new EventBus();
    Context context;
    private ColorFamilyFilter filter;

    private ColorDef color;

    public FilteredImageModel(Context context) {
        this.context = context;
    }

    public void setColor(ColorDef color) {
        this.color = color;
        if (color == null) {
            if (setImages(null)) {
                bus.post(this);
            }
        } else {
            if (filter == null) {
                filter = new ColorFamilyFilter(this);
            }
            filter.pendingImages.set(new ArrayList<>(getImages()));
            filter.filter(Integer.toString(color.getFamily().ordinal()));
        }
    }
}
