package com.solrabex.iphotopro.moments;

class MomentsActivityClosure19
  implements a.h<Object, Object>
{
  final MomentsActivity activity;

  MomentsActivityClosure19(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Object a(a.i<Object> paramTask)
  {
    this.activity.exitSelection();
    return null;
  }
}
