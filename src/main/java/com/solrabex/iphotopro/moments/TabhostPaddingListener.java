package com.solrabex.iphotopro.moments;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solrabex.iphotopro.R;

class TabhostPaddingListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final MomentsActivity activity;

  TabhostPaddingListener(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onGlobalLayout()
  {
    View localView1 = this.activity.findViewById(R.id.tabhost);
    View localView2 = this.activity.findViewById(R.id.toolbarContainer);
    localView1.setPadding(localView2.getPaddingLeft(), localView2.getPaddingTop(), localView2.getPaddingRight(), localView2.getPaddingBottom());
  }
}
