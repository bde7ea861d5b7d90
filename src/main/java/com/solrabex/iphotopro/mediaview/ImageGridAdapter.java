/*
 * Shows GalleryImage thumbnails in a sticky-header grid, grouping cells under the time Period that
 * contains each image's dateTaken. The current Section is fetched through the lookup function on
 * every header call, so header ids and labels follow whatever grouping and zoom it returns at that
 * moment. Small thumbnail sizes use a selectable layout with a mask, check badge and video marker
 * driven by the selection set. The constructor subscribes the adapter to the model's event bus,
 * and every FilteredImageModel event triggers a redraw.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.PlaceholderColorProvider;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;
import com.solrabex.iphotopro.timeline.Period;
import com.solrabex.iphotopro.timeline.Section;
import com.solrabex.iphotopro.util.AppUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.Set;

public class ImageGridAdapter extends StickyGridHeadersSimpleArrayAdapter<GalleryImage> {
    /**
     * Supplies the current Section; its Void argument is always passed null.
     */
    private final Function<Void, Section> lookup;
    private final Context context;
    private final ThumbnailSize thumbnailSize;
    private Set<GalleryImage> selection;
    /**
     * Check badge background, built lazily from the theme's accent color and shared by all
     * selectable cells.
     */
    private ShapeDrawable checkDrawable;

    public ImageGridAdapter(
            Context context,
            FilteredImageModel source,
            ThumbnailSize thumbnailSize,
            Function<Void, Section> lookup) {
        super(context, source, android.R.layout.simple_list_item_1, 0);
        this.lookup = lookup;

        this.context = context;
        this.thumbnailSize = thumbnailSize;
        source.bus.register(this);
    }

    private Period getHeader(int position) {
        GalleryImage item = getItem(position);
        return lookup.apply(null).find(item.dateTaken);
    }

    @Override
    public long getHeaderId(int position) {
        // Images whose dates fall in the same Period share its index and so sit under one header.
        return getHeader(position).index;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Period period = getHeader(position);
        View view = super.getHeaderView(position, convertView, parent);
        ((TextView) view).setText(
                period.format(lookup.apply(null).zoom, context));
        return view;
    }

    /**
     * The set is kept by reference, not copied; later changes to it show only after the next
     * notifyDataSetChanged.
     */
    public void setSelection(Set<GalleryImage> selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the image id rather than the position.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Selectability depends only on thumbnailSize, which is final, so every recycled view
        // already carries the matching holder type.
        boolean selectable = MediaSizeUtils.isMini(thumbnailSize);
        GridViewHolder holder;
        if (view == null) {
            int res = selectable ? R.layout.gallery_grid_selectable_item : R.layout.gallery_grid_item;
            view = LayoutInflater.from(context).inflate(res, null);
            holder = selectable
                    ? new SelectableViewHolder()
                    : new GridViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.imageView);

            if (selectable) {
                SelectableViewHolder selectableHolder = (SelectableViewHolder) holder;
                selectableHolder.mask = view.findViewById(R.id.mask);
                selectableHolder.maskCheck = view.findViewById(R.id.maskCheck);
                selectableHolder.videoIndicator = view.findViewById(R.id.videoIndicator);
                if (checkDrawable == null) {
                    int color = AppUtils.resolveThemeAttr(R.attr.colorAccent, context);
                    checkDrawable = AppUtils.createRoundedDrawable(context, color);
                }

                selectableHolder.maskCheck.setBackgroundDrawable(checkDrawable);
            }

            view.setTag(holder);
        }

        // Binding runs for both new and recycled views; the thumbnail key combines the video flag,
        // size and image id.
        holder = (GridViewHolder) view.getTag();
        GalleryImage image = getItem(position);
        long id = image.id;
        ThumbnailKey key = ThumbnailKey.obtain(image.isVideo, thumbnailSize, id);
        ImageLoader.INSTANCE.displayImage(
                key,
                PlaceholderColorProvider.instance,
                holder.thumbnail,
                context);

        if (selectable) {
            SelectableViewHolder selectableHolder = (SelectableViewHolder) holder;
            // A null selection means nothing is selected; membership uses the set's contains, so
            // GalleryImage equality decides it.
            boolean selected = selection != null && selection.contains(image);
            selectableHolder.maskCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
            selectableHolder.mask.setSelected(selected);
            selectableHolder.videoIndicator.setVisibility(image.isVideo
                    ? View.VISIBLE
                    : View.GONE);
        }

        return view;
    }

    @Subscribe
    public void onImageListChange(FilteredImageModel model) {
        // Any event of this type redraws all cells and headers.
        notifyDataSetChanged();
    }
}
