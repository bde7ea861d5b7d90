package com.solrabex.iphotopro.moments;

import java.util.Collection;

import com.solrabex.iphotopro.util.Callback;

class MomentsActivityClosure2
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final Collection items;

  MomentsActivityClosure2(MomentsActivity paramMomentsActivity, Collection paramCollection)
  {
    this.activity = paramMomentsActivity;
    this.items = paramCollection;
  }

  @Override
  public void onResult(Integer paramInteger)
  {
    MomentsActivity.access$3100(this.activity, this.items);
  }
}
