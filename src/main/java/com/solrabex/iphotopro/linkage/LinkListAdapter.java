/*
 * Renders the linkage manager's links as list rows. findViews looks up a row's views once, tints
 * them and stores them in a holder; bind then fills that holder for each link. bind reads the
 * link's sync state from the manager to set the status dot colour, the status text and the
 * spinning sync button. It also looks up the local bucket in the gallery's current library to mark
 * missing folders and pick a thumbnail, and labels the row with the scheme derived from the link's
 * actions. Taps on the sync button go to the given callback.
 */
package com.solrabex.iphotopro.linkage;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrabex.iphotopro.PlaceholderColorProvider;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ThemedActivity;
import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.cloud.AmazonSourceConfig;
import com.solrabex.iphotopro.dropbox.DropboxSource;
import com.solrabex.iphotopro.facebook.FacebookAccount;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.Callback;
import com.solrabex.iphotopro.util.SimpleViewHolderAdapter;

import java.text.DateFormat;

public class LinkListAdapter extends
        SimpleViewHolderAdapter {

    /**
     * Supplies the link list at construction and each link's current sync state during bind.
     */
    private final LinkageManager model;

    /**
     * Receives the link whose sync button was tapped; when null, taps do nothing.
     */
    Callback<? super Link> listener;

    public LinkListAdapter(Context context, LinkageManager model,
            Callback<? super Link> listener) {
        super(context, model.getLinkages(), R.layout.bucket_linkage_item);
        this.model = model;
        this.listener = listener;
    }

    /**
     * Runs once per inflated row, so the phone icon and sync icon, which are the same for every
     * link, are set here rather than in bind.
     */
    public LinkViewHolder findViews(View view) {
        LinkViewHolder ret = new LinkViewHolder();
        ret.thumbnailView = (ImageView) view.findViewById(R.id.imageView);
        ret.localNameView = (TextView) view.findViewById(R.id.localBucketName);
        ret.remoteNameView = (TextView) view
                .findViewById(R.id.remoteBucketName);

        ret.syncIndicator = view
                .findViewById(R.id.sync_indicator);
        ret.syncBox = view.findViewById(R.id.syncBox);
        ret.syncStatusView = (TextView) view
                .findViewById(R.id.syncStatus);
        ret.syncButton = (ImageView) view
                .findViewById(R.id.sync_button);
        ret.schemeView = (TextView) view.findViewById(R.id.scheme);

        ret.localNameView
                .setCompoundDrawablesWithIntrinsicBounds(
                        ThemedActivity.getTintedDrawable(getContext(),
                                R.drawable.ic_phone), null, null,
                        null);
        ret.syncButton.setImageDrawable(ThemedActivity.getTintedDrawable(getContext(),
                R.drawable.ic_action_sync));

        return ret;
    }

    public void bind(final Link link, LinkViewHolder holder) {

        // Link types other than the three checked below keep the phone icon as their provider
        // icon.
        int iconResId = R.drawable.ic_phone;

        if (link instanceof AmazonSourceConfig) {
            iconResId = R.drawable.cd_small;
        } else if (link instanceof FacebookAccount) {
            iconResId = R.drawable.fb_small;
        } else if (link instanceof DropboxSource) {
            iconResId = R.drawable.db_small;
        }

        holder.remoteNameView.setCompoundDrawablesWithIntrinsicBounds(
                iconResId, 0, 0, 0);
        holder.remoteNameView.setText(link.getLabel());

        // A new listener on each bind captures the current link, so a reused row reports the link
        // it now shows.
        holder.syncButton.setOnClickListener(new TrackedClickListener(
                "sync_linkage") {

            @Override
            public void onTrackedClick(View v) {
                if (listener != null) {
                    listener.call(link);
                }
            }
        });

        // A null state hides the whole status box.
        LinkageState state = model.getState(link);

        int color = 0;
        String message = null;
        boolean isSyncing = false;

        if (state == null) {
            holder.syncBox.setVisibility(View.GONE);
        } else {

            holder.syncBox.setVisibility(View.VISIBLE);

            // With a null status no case runs, so the box below is drawn with colour 0 and no
            // text.
            if (state.getStatus() != null) {

                switch (state.getStatus()) {
                case Dirty:
                    color = getContext().getResources().getColor(
                            R.color.indicator_dirty);
                    message = getContext().getResources().getQuantityString(
                            R.plurals.n_photos_need_sync, state.getItems(),
                            state.getItems());

                    break;
                case Syncing:
                    color = getContext().getResources().getColor(
                            R.color.indicator_syncing);
                    // With no item count, for example 0, the comparing-photos text replaces the "n
                    // remaining" text.
                    if (state.getItems() <= 0) {
                        message = getContext().getString(
                                R.string.comparing_photos);
                    } else {
                        message = getContext().getResources().getQuantityString(
                                R.plurals.syncing_n_remaining, state.getItems(),
                                state.getItems());
                    }

                    // Drives the sync button's spin further down.
                    isSyncing = true;
                    break;
                case Synced:
                case LocalSynced:

                    // A synced link with no recorded sync time (0 or less) hides the box instead
                    // of showing a time.
                    long syncTime = link.getLastSync();
                    if (syncTime <= 0) {
                        holder.syncBox.setVisibility(View.GONE);
                    } else {
                        color = getContext().getResources().getColor(
                                R.color.indicator_synced);
                        // Shows only the time when the sync happened today, and only the date
                        // otherwise, both in short style.
                        CharSequence prettyTime = DateUtils
                                .formatSameDayTime(syncTime,
                                        System.currentTimeMillis(),
                                        DateFormat.SHORT, DateFormat.SHORT);

                        message = getContext().getString(
                                R.string.last_sync,
                                prettyTime);
                    }

                    break;
                case SyncingStopped:
                    color = getContext().getResources().getColor(
                            R.color.indicator_stopped);
                    message = getContext().getString(R.string.stopped);
                    break;
                }
            }

            // Checked again because the Synced case may have hidden the box after it was made
            // visible.
            if (holder.syncBox.getVisibility() == View.VISIBLE) {

                ShapeDrawable drawable = AppUtils.createOvalDrawable(
                        getContext(), color);
                holder.syncIndicator.setBackgroundDrawable(drawable);
                holder.syncStatusView.setText(message);
            }
        }

        // The library may be null, in which case the bucket is null too.
        MediaLibrary displayImages = GalleryManager.getInstance(getContext())
                .getDisplayImages();
        ImageBucket bucket = displayImages == null ? null : displayImages
                .getBucket(link.getLocalPath());

        // The missing suffix appears only when a library is loaded and lacks this bucket. With no
        // library at all, absence can't be told, so no suffix is added.
        String suffix = "";

        if (bucket == null) {
            if (displayImages != null) {
                suffix = getContext().getString(
                        R.string.missing_suffix);
            }
        }

        holder.localNameView.setText(link.getRemotePath() + suffix);

        // No local bucket means the sync button is hidden, so no sync can be started from this
        // row.
        if (bucket == null) {
            holder.syncButton.setVisibility(View.GONE);
        } else {
            holder.syncButton.setVisibility(View.VISIBLE);

            if (isSyncing) {
                Animation anim = holder.syncButton.getAnimation();
                // A spin that is still running is left alone, so rebinding during a sync does not
                // restart it. A new spin turns once counterclockwise per second around the view's
                // centre and repeats without end.
                if (anim == null || anim.hasEnded()) {
                    RotateAnimation animation = new RotateAnimation(0.0f,
                            -360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(1000);
                    animation.setRepeatMode(RotateAnimation.RESTART);
                    animation.setRepeatCount(RotateAnimation.INFINITE);
                    holder.syncButton.startAnimation(animation);
                }
            } else {
                // Setting the repeat count to 0 lets the current turn finish instead of stopping
                // the icon mid-rotation.
                Animation anim = holder.syncButton.getAnimation();
                if (anim != null) {
                    if (!anim.hasEnded()) {
                        holder.syncButton.getAnimation().setRepeatCount(0);
                    }
                }
            }
        }

        // Actions that match no preset show the CUSTOM label.
        LinkScheme scheme = LinkScheme.fromActions(link.getActions());
        holder.schemeView.setText(LinkOptionsView.schemeLabel(scheme, getContext()));

        // With no thumbnail, any pending load on this reused view is cancelled first, so a late
        // result cannot replace the placeholder icon.
        Object thumbnail = bucket == null ? null : bucket.getThumbnail();
        if (thumbnail == null) {
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.cancelPotentialWork(null, holder.thumbnailView);
            holder.thumbnailView.setImageDrawable(ThemedActivity.getTintedDrawable(getContext(), R.drawable.ic_photo_library_big));
        } else {
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.INSTANCE.displayImage(thumbnail, PlaceholderColorProvider.instance, holder.thumbnailView, getContext());
        }

    }

    @Override
    public void bindView(Object data, Object viewHolder) {
        // Assumes the data item is a Link and the holder came from createViewHolder.
        bind((Link) data, (LinkViewHolder) viewHolder);
    }

    @Override
    public LinkViewHolder createViewHolder(View view) {
        return findViews(view);
    }

}
