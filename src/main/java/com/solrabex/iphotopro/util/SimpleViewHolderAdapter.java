package com.solrabex.iphotopro.util;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Convenience subclass of {@link ViewHolderArrayAdapter}, in case the raw item view and dropdown
 * view are identical (at the top level).
 */
public abstract class SimpleViewHolderAdapter<T, ViewHolder> extends ViewHolderArrayAdapter<T, ViewHolder, ViewHolder> {

    public SimpleViewHolderAdapter(Context context, List<T> objects, int layoutResource) {
        super(context, objects, layoutResource, layoutResource);
    }

    @Override
    public void bindDropDownView(T item, ViewHolder viewHolder) {
        bindView(item, viewHolder);
    }

    @Override
    public ViewHolder createDropDownViewHolder(View view) {
        return createViewHolder(view);
    }
}
