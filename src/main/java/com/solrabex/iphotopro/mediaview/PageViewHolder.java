/*
 * Holds the views of one pager page, reached through the view's tag; reset switches a page from
 * thumbnail to its loaded full image.
 */
package com.solrabex.iphotopro.mediaview;

import android.view.View;
import android.widget.ImageView;

import com.quadero.subsample.SubsamplingScaleImageView;

class PageViewHolder {
  ImageView thumbnail;
  SubsamplingScaleImageView fullView;
  View progressBar;
  View playButton;

  final void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  void reset() {
    hideProgress();
    thumbnail.setImageDrawable(null);
    thumbnail.setVisibility(View.GONE);
  }
}
