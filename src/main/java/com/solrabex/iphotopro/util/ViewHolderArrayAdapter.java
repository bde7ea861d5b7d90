/*
 * ArrayAdapter base that builds its list rows and dropdown rows through ViewHolderHelper, each
 * with its own layout and view holder type. Subclasses create a holder from a freshly inflated row
 * and bind an item into a holder. The adapter wires these into the helper's factory and binder for
 * every row request.
 */
package com.solrabex.iphotopro.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class ViewHolderArrayAdapter<T, ViewHolder, DropDownViewHolder> extends ArrayAdapter<T> {

    private int layoutResource;
    private int dropDownLayoutResource;

    public ViewHolderArrayAdapter(Context context, List<T> objects, int layoutResource, int dropDownLayoutResource) {
        // The resource id passed to ArrayAdapter is 0 because both getView and getDropDownView are
        // overridden, so ArrayAdapter never inflates from it.
        super(context, 0, objects);
        this.layoutResource = layoutResource;
        this.dropDownLayoutResource = dropDownLayoutResource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // Recycled dropdown views come back carrying a DropDownViewHolder tag, which the helper
        // casts back. createDropDownViewHolder runs only when a new view is inflated, while
        // bindDropDownView runs on every call.
        return ViewHolderHelper.inflateAndBind(getContext(),
                item,
                dropDownLayoutResource,
                convertView, parent,
                new com.google.common.base.Function<View, DropDownViewHolder>() {
                    @Override
                    public DropDownViewHolder apply(View view) {
                        return createDropDownViewHolder(view);
                    }
                },
                new Callback<Pair<T, DropDownViewHolder>>() {
                    @Override
                    public void call(Pair<T, DropDownViewHolder> arg) {
                        bindDropDownView(arg.first, arg.second);
                    }
                });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        return ViewHolderHelper.inflateAndBind(getContext(),
                item,
                layoutResource,
                convertView, parent,
                new com.google.common.base.Function<View, ViewHolder>() {
                    @Override
                    public ViewHolder apply(View view) {
                        return createViewHolder(view);
                    }
                },
                new Callback<Pair<T, ViewHolder>>() {
                    @Override
                    public void call(Pair<T, ViewHolder> arg) {
                        bindView(arg.first, arg.second);
                    }
                });
    }

    /**
     * Called once per inflated row; the holder is kept as the view's tag and reused when the view
     * is recycled.
     */
    public abstract ViewHolder createViewHolder(View view);

    public abstract void bindView(T item, ViewHolder viewHolder);

    public abstract DropDownViewHolder createDropDownViewHolder(View view);

    public abstract void bindDropDownView(T item, DropDownViewHolder viewHolder);
}
