package com.solrabex.iphotopro.moments;

import android.support.v4.view.ViewPager;

class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MomentsActivity activity;

  TabPageChangeListener(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    if (this.activity.allTabsCreated())
    {
      this.activity.refreshUi();
      this.activity.clearSelection();
    }
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }
}
