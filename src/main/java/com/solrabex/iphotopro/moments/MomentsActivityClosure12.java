package com.solrabex.iphotopro.moments;

import android.support.v4.view.cx;

class MomentsActivityClosure12
  implements cx
{
  final MomentsActivity activity;

  MomentsActivityClosure12(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void a(int paramInt)
  {
    if (this.activity.allTabsCreated())
    {
      this.activity.refreshUi();
      this.activity.clearSelection();
    }
  }

  @Override
  public void a(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void b(int paramInt)
  {
  }
}
