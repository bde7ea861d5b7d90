/*
 * Builds two dialogs: a local album picker whose result comes back as a bolts Task, and an
 * explanation of ads with upgrade choices. The picker reads the media library and builds its
 * adapter on the calling thread, then hands dialog creation to AppUtils.runInBackground. The ad
 * dialog is built on an activity resolved from the context.
 */
package com.solrabex.iphotopro.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.mediaview.BucketSpinnerAdapter;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.moments.AlbumNameDialog;

import java.util.concurrent.Callable;

public class Dialogs {

    public static bolts.Task<ImageBucket> loadLocalAlbums(final Context context) {
        // The bucket list is fetched and wrapped in the adapter before the callable runs, so the
        // callable only shows the dialog.
        final MediaLibrary list =
                GalleryManager.getInstance(context).getDisplayImages();
        final BucketSpinnerAdapter adapter =
                new BucketSpinnerAdapter<>(context, list.bucketList);
        return AppUtils.runInBackground(new Callable<bolts.Task<ImageBucket>>() {
            @Override
            public bolts.Task<ImageBucket> call() {
                // The header view is the inflated new-bucket row. It is paired with a function
                // that opens AlbumNameDialog's create-album dialog and hands back that dialog's
                // task.
                return AppUtils.showAdapterDialogWithHeader(context,
                        context.getString(R.string.choose_local_album),
                        adapter,
                        inflateNewBucketItem(context),
                        new com.google.common.base.Function<Void, bolts.Task<ImageBucket>>() {
                            @Override
                            public bolts.Task<ImageBucket> apply(Void nothing) {
                                return AlbumNameDialog.showCreateAlbumDialog(
                                        context);
                            }
                        },

                        ImageBucket.class);
            }
        });
    }

    /**
     * Inflated without a parent, so the row's root layout params are not resolved against any
     * container; the annotation silences the lint warning about the null root.
     */
    @SuppressLint("InflateParams")
    public static View inflateNewBucketItem(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.bucket_new_item, null);
    }

    /**
     * Upgrade starts a purchase, and the neutral button opens settings through
     * SettingsActivity.createIntent with true. Cancel has no listener, so it only closes the
     * dialog. Each tracked listener is given its own label string.
     */
    public static void showWhyAdDialog(final Context context) {
        new AlertDialog.Builder(AppUtils.getActivity(context))
                .setTitle(R.string.why_ad)
                .setView(View.inflate(context, R.layout.reason_ad, null))
                .setPositiveButton(R.string.upgrade,
                        new TrackedDialogClickListener("ad_reason_upgrade") {
                            @Override
                            public void onTrackedClick(
                                    DialogInterface dialogInterface, int which) {
                                PurchaseManager.startPurchase(context);
                            }
                        })
                .setNeutralButton(R.string.upgrade_for_free,
                        new TrackedDialogClickListener(
                                "ad_reason_upgrade_free") {
                            @Override
                            public void onTrackedClick(
                                    DialogInterface dialogInterface, int which) {
                                Intent intent = SettingsActivity.createIntent(
                                        context,
                                        true);
                                context.startActivity(intent);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
