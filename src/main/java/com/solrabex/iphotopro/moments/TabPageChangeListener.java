/*
 * Tab pager listener: once allTabsCreated reports true, selecting a page refreshes the activity's
 * UI and then clears its selection, and earlier page changes are ignored. The scroll callbacks do
 * nothing.
 */
package com.solrabex.iphotopro.moments;

import android.support.v4.view.ViewPager;

class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MomentsActivity activity;

  TabPageChangeListener(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position)
  {
    if (this.activity.allTabsCreated())
    {
      this.activity.refreshUi();
      this.activity.clearSelection();
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
