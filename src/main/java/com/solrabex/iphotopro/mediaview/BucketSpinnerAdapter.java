/*
 * Binds a list of Bucket items to spinner rows, showing each one's name, item count, thumbnail,
 * and video, favorite and hidden markers. A row is inflated once and its child views are cached in
 * a BucketViewHolder stored as the view tag, so recycled rows skip the lookups. Thumbnails load
 * through ImageLoader with the scale type chosen at construction.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrabex.iphotopro.PlaceholderColorProvider;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ThemedActivity;
import com.solrabex.iphotopro.drawable.ImageLoader;

import java.util.List;

public class BucketSpinnerAdapter<T extends Bucket> extends ArrayAdapter<T> {
    /**
     * Scale type applied to loaded thumbnails; the placeholder icon uses CENTER instead.
     */
    private final ImageView.ScaleType scaleType;

    public BucketSpinnerAdapter(Context context, List<T> buckets) {
        this(context, buckets, ImageView.ScaleType.CENTER_CROP);
    }

    public BucketSpinnerAdapter(
            Context context,
            List<T> buckets,
            ImageView.ScaleType scaleType) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, buckets);

        this.scaleType = scaleType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BucketViewHolder holder;
        if (view == null) {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.bucket_spinner_item, parent, false);

            holder = new BucketViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.imageView);
            holder.bucketName = (TextView) view.findViewById(R.id.bucketName);
            holder.count = (TextView) view.findViewById(R.id.imageCount);
            holder.videoIndicator = view.findViewById(R.id.videoIndicator);
            holder.favorite = (ImageView) view.findViewById(R.id.favorite);
            // The favorite icon is tinted only when the row is first inflated; later binds only
            // toggle its visibility.
            holder.favorite.setImageDrawable(ThemedActivity.getTintedDrawable(getContext(), R.drawable.ic_favorite));

            view.setTag(holder);
        }

        Bucket bucket = getItem(position);
        holder = (BucketViewHolder) view.getTag();
        holder.bucketName.setText(bucket.getName());

        int count = bucket.count();
        // A negative count hides the label; zero shows the empty-text string instead of the digit
        // 0, while a count of 12 shows "12".
        holder.count.setVisibility(count >= 0 ? View.VISIBLE : View.GONE);
        if (count == 0) {
            holder.count.setText(R.string.empty);
        } else {
            holder.count.setText(Integer.toString(count));
        }

        Object thumbnail = bucket.getThumbnail();
        // With no thumbnail, a tinted library icon is shown centered in place of a loaded image.
        if (thumbnail == null) {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.cancelPotentialWork(null, holder.thumbnail);
            holder.thumbnail.setImageDrawable(ThemedActivity.getTintedDrawable(getContext(), R.drawable.ic_photo_library_big));
        } else {
            holder.thumbnail.setScaleType(scaleType);

            ImageLoader.INSTANCE.displayImage(
                    thumbnail,
                    PlaceholderColorProvider.instance,
                    holder.thumbnail,
                    getContext());
        }

        // Both markers are set on every bind, so nothing carries over from the recycled row's
        // previous bucket.
        holder.videoIndicator.setVisibility(bucket.hasVideo() ? View.VISIBLE : View.GONE);
        holder.favorite.setVisibility(bucket.isFavorite() ? View.VISIBLE : View.GONE);

        // A hidden bucket gets the invisible icon at the end of the count label; otherwise the
        // drawable is cleared, which matters for recycled rows.
        holder.count.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                bucket.isHidden() ? ThemedActivity.getTintedDrawable(getContext(), R.drawable.ic_invisible) : null,
                null);

        return view;
    }
}
