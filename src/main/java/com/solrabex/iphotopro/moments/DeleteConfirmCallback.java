package com.solrabex.iphotopro.moments;

import java.util.Collection;

import com.solrabex.iphotopro.util.Callback;

class DeleteConfirmCallback
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final Collection items;

  DeleteConfirmCallback(MomentsActivity paramMomentsActivity, Collection paramCollection)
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
