/*
 * Global layout listener that copies all four paddings of the toolbar container onto the tab host
 * on every layout pass, so the tabs follow any padding change. Both views must be present in the
 * activity's layout.
 */
package com.solrabex.iphotopro.moments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solrabex.iphotopro.R;

class TabhostPaddingListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final MomentsActivity activity;

  TabhostPaddingListener(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout()
  {
    View tabhost = this.activity.findViewById(R.id.tabhost);
    View toolbarContainer = this.activity.findViewById(R.id.toolbarContainer);
    tabhost.setPadding(toolbarContainer.getPaddingLeft(), toolbarContainer.getPaddingTop(), toolbarContainer.getPaddingRight(), toolbarContainer.getPaddingBottom());
  }
}
