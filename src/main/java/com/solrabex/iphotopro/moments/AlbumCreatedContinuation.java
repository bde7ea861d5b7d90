/*
 * Bolts continuation run after an album task completes: it ignores the task's result and refreshes
 * the albums tab, scrolling to its end.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class AlbumCreatedContinuation
  implements bolts.Continuation<ImageBucket, Void>
{
  final MomentsActivity activity;

  AlbumCreatedContinuation(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Void then(bolts.Task<ImageBucket> task)
  {
    this.activity.albumsTab.refreshAndScrollToEnd();
    return null;
  }
}
