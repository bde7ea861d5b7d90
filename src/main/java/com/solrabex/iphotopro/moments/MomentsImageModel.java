/*
 * Supplies the moments grids with images by reading, on each call, the image list that the owning
 * fragment's registryProvider returns.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.solrabex.iphotopro.mediaview.FilteredImageModel;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import java.util.List;

class MomentsImageModel extends FilteredImageModel {
    final MomentsFragment fragment;

    MomentsImageModel(MomentsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public List<GalleryImage> getImages() {
        // Asks the provider with a null argument and returns the images field of its result.
        return fragment.registryProvider.apply(null).images;
    }
}
