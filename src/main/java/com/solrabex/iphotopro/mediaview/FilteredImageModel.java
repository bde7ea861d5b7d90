package com.solrabex.iphotopro.mediaview;

import android.content.Context;

import com.b.a.d.e;
import com.solrabex.iphotopro.moments.ColorDef;

import java.util.ArrayList;

/**
 * Apply filters for ImageModel.
 */
public abstract class FilteredImageModel extends ImageListModel {
    public final e bus = new e();
    Context context;
    private MomentFilter filter;

    private ColorDef moment;

    public FilteredImageModel(Context context) {
        this.context = context;
    }

    public void setMoment(ColorDef moment) {
        this.moment = moment;
        if (moment == null) {
            if (setImages(null)) {
                bus.c(this);
            }
        } else {
            if (filter == null) {
                filter = new MomentFilter(this);
            }
            filter.pendingImages.set(new ArrayList<>(loadImages()));
            filter.filter(Integer.toString(moment.getFamily().ordinal()));
        }
    }
}
