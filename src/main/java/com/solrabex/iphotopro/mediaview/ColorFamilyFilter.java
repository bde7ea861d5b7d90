/*
 * Filters a snapshot of gallery images down to those whose cached color falls within a chosen
 * color definition. It then hands the result to the owning model and posts that model on its event
 * bus. Android's Filter runs performFiltering on a worker thread and publishResults on the main
 * thread. The atomic pendingImages reference carries the image snapshot from the caller to the
 * worker.
 */
package com.solrabex.iphotopro.mediaview;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Filter;

import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.moments.ColorDef;
import com.solrabex.iphotopro.moments.ColorFamily;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class ColorFamilyFilter extends Filter {
    public final AtomicReference<ArrayList<GalleryImage>> pendingImages = new AtomicReference<>();
    final FilteredImageModel owner;

    ColorFamilyFilter(FilteredImageModel owner) {
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = null;
        // Returning null here makes publishResults call setImages(null) on the owner, clearing the
        // filtered list.
        if (TextUtils.isEmpty(constraint)) {
            return null;
        }

        int index = Integer.parseInt(constraint.toString());
        ColorDef colorDef = ColorDef.colorDefs.get(index);
        if (colorDef.getFamily() == ColorFamily.All) {
            return null;
        }

        ArrayList<GalleryImage> hits = new ArrayList<>();
        float[] hsv = new float[3];
        for (GalleryImage item : pendingImages.get()) {
            int color = ColorCache.getInstance(owner.context).getColor(item.id);
            // A cached color of 0 is skipped, so such images never match any color definition.
            if (color != 0) {
                Color.colorToHSV(color, hsv);
                if (colorDef.matchesHsv(hsv)) {
                    hits.add(item);
                }
            }
        }

        result = new FilterResults();
        result.count = hits.size();
        result.values = hits;
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results == null) {
            owner.setImages(null);
        } else {
            owner.setImages((List<GalleryImage>) results.values);
        }

        owner.bus.post(owner);
    }
}
