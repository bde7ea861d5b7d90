package com.solrabex.iphotopro.moments;

class MomentsActivityClosure19
  implements bolts.Continuation<Object, Object>
{
  final MomentsActivity activity;

  MomentsActivityClosure19(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Object then(bolts.Task<Object> paramTask)
  {
    this.activity.exitSelection();
    return null;
  }
}
