package com.solrabex.iphotopro.moments;

import android.support.v4.view.da;

class MomentsActivityClosure16 extends da
{
  final MomentsActivity activity;

  MomentsActivityClosure16(MomentsActivity paramMomentsActivity)
  {
    super();
    this.activity = paramMomentsActivity;
  }

  @Override
  public void a(int paramInt)
  {
    this.activity.refreshUi();
  }
}
