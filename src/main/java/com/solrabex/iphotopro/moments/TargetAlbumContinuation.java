package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class TargetAlbumContinuation
  implements bolts.Continuation<ImageBucket, Object>
{
  final MomentsActivity activity;

  TargetAlbumContinuation(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Object then(bolts.Task<ImageBucket> paramTask)
  {
    ImageBucket localImageBucket = paramTask.getResult();
    this.activity.pendingPick.albumPath = localImageBucket.path;
    this.activity.showCopyMoveDialog();
    return null;
  }
}
