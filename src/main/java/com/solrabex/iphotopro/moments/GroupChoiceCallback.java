package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.util.Callback;

class GroupChoiceCallback
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final MediaGroup group;

  GroupChoiceCallback(MomentsActivity paramMomentsActivity, MediaGroup paramMediaGroup)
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
