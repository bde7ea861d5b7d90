package com.solrabex.iphotopro.moments;

import android.support.v4.view.ViewPager;

class MomentsActivityClosure16 extends ViewPager.SimpleOnPageChangeListener
{
  final MomentsActivity activity;

  MomentsActivityClosure16(MomentsActivity paramMomentsActivity)
  {
    super();
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    this.activity.refreshUi();
  }
}
