package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class MomentsActivityClosure20
  implements bolts.Continuation<ImageBucket, Object>
{
  final MomentsActivity activity;

  MomentsActivityClosure20(MomentsActivity paramMomentsActivity)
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
