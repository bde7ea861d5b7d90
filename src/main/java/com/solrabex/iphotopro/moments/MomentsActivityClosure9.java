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
  public void call(Integer paramInteger)
  {
    this.activity.onGroupChoice(this.group, paramInteger.intValue() == 0);
  }
}
