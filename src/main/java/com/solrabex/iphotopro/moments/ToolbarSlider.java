package com.solrabex.iphotopro.moments;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.solrabex.iphotopro.util.BooleanCallback;

class ToolbarSlider
  implements BooleanCallback
{
  final MomentsActivity activity;

  ToolbarSlider(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onResult(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      this.activity.toolbar.setVisibility(4);
      return;
    }
    this.activity.toolbar.setVisibility(0);
    // slide the toolbar in from above
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -this.activity.toolbar.getHeight(), 0.0F);
    localTranslateAnimation.setDuration(350L);
    localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
    this.activity.toolbar.startAnimation(localTranslateAnimation);
  }
}
