/*
 * Stores the resulting album's path in the activity's pending pick and only then opens the
 * copy/move dialog, so the path is already set when the dialog appears.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class TargetAlbumContinuation
  implements bolts.Continuation<ImageBucket, Object>
{
  final MomentsActivity activity;

  TargetAlbumContinuation(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Object then(bolts.Task<ImageBucket> task)
  {
    this.activity.pendingPick.albumPath = task.getResult().path;
    this.activity.showCopyMoveDialog();
    return null;
  }
}
