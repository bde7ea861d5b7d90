/*
 * Holds the views of one link row; LinkListAdapter fills it once per row and reuses it on every
 * rebind.
 */
package com.solrabex.iphotopro.linkage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LinkViewHolder {
    TextView localNameView;

    TextView remoteNameView;

    ImageView thumbnailView;

    View syncIndicator;
    View syncBox;

    TextView syncStatusView;

    ImageView syncButton;

    TextView schemeView;
}
