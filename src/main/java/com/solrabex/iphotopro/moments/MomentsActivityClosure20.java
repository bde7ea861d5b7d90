package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class MomentsActivityClosure20
  implements a.h<ImageBucket, Object>
{
  final MomentsActivity activity;

  MomentsActivityClosure20(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Object a(a.i<ImageBucket> paramTask)
  {
    ImageBucket localImageBucket = paramTask.e();
    this.activity.pendingPick.albumPath = localImageBucket.path;
    this.activity.showCopyMoveDialog();
    return null;
  }
}
