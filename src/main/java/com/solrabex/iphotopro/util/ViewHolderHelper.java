/*
 * Inflates or reuses a row view, keeping its view holder in the view's tag.
 */
package com.solrabex.iphotopro.util;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolderHelper {

    public static <ViewHolder, T> View inflateAndBind(Context context,
                                                      T item,
                                                      int layoutResource,
                                                      View convertView,
                                                      ViewGroup parent,
                                                      com.google.common.base.Function<View, ViewHolder> viewHolderFactory,
                                                      Callback<Pair<T, ViewHolder>> binder) {
        View ret = convertView;
        if (ret == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot false lets the parent's layout params apply but leaves attaching to the
            // adapter view. The holder is built only here, once per new view.
            ret = inflater.inflate(layoutResource, parent, false);
            ret.setTag(viewHolderFactory.apply(ret));
        }
        // Unchecked cast: any convertView passed in must carry a tag made by the same holder
        // factory.
        ViewHolder viewHolder = (ViewHolder) ret.getTag();
        binder.call(Pair.<T, ViewHolder>create(item, viewHolder));
        return ret;
    }
}
