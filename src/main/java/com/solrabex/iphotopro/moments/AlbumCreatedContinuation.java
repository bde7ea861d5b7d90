package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class AlbumCreatedContinuation
  implements bolts.Continuation<ImageBucket, Void>
{
  final MomentsActivity activity;

  AlbumCreatedContinuation(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void then(bolts.Task<ImageBucket> paramTask)
  {
    this.activity.albumsTab.refreshAndScrollToEnd();
    return null;
  }
}
