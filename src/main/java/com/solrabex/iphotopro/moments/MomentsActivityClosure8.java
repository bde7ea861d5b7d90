package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class MomentsActivityClosure8
  implements a.h<ImageBucket, Void>
{
  final MomentsActivity activity;

  MomentsActivityClosure8(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void a(a.i<ImageBucket> paramTask)
  {
    this.activity.albumsTab.refreshAndScrollToEnd();
    return null;
  }
}
