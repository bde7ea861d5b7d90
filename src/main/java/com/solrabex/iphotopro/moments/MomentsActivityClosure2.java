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
  public void call(Integer paramInteger)
  {
    this.activity.deleteItems(this.items);
  }
}
