/*
 * Viewer pager listener that refreshes the activity's UI whenever a page is selected; the other
 * pager callbacks keep their empty default behaviour.
 */
package com.solrabex.iphotopro.moments;

import android.support.v4.view.ViewPager;

class ViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
  final MomentsActivity activity;

  ViewerPageChangeListener(MomentsActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position)
  {
    this.activity.refreshUi();
  }
}
