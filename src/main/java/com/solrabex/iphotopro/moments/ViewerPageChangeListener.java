package com.solrabex.iphotopro.moments;

import android.support.v4.view.ViewPager;

class ViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
  final MomentsActivity activity;

  ViewerPageChangeListener(MomentsActivity paramMomentsActivity)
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
