package com.solrabex.iphotopro.moments;

import android.view.View;

class MomentsActivityClosure
  implements View.OnClickListener
{
  final MomentsActivity activity;

  MomentsActivityClosure(MomentsActivity paramMomentsActivity)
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
