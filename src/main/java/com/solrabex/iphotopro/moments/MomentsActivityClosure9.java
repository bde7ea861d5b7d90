package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.util.Callback;

class MomentsActivityClosure9
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final MediaGroup group;

  MomentsActivityClosure9(MomentsActivity paramMomentsActivity, MediaGroup paramMediaGroup)
  {
    this.activity = paramMomentsActivity;
    this.group = paramMediaGroup;
  }

  @Override
  public void onResult(Integer paramInteger)
  {
    MomentsActivity.access$3000(this.activity, this.group, paramInteger.intValue() == 0);
  }
}
