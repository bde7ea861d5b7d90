package com.solrabex.iphotopro.moments;

import android.view.View;

class ViewerClickListener
  implements View.OnClickListener
{
  final MomentsActivity activity;

  ViewerClickListener(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.chrome.isShowing())
      this.activity.toolbar.setVisibility(4);
    this.activity.chrome.toggle();
  }
}
