/*
 * Caches the child views of one spinner row, stored as its view tag by BucketSpinnerAdapter.
 */
package com.solrabex.iphotopro.mediaview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView thumbnail;
    TextView bucketName;
    TextView count;
    View videoIndicator;
    ImageView favorite;
}
