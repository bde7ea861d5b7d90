/*
 * Shows or hides the activity's toolbar from a boolean result; hiding is immediate, while showing
 * slides the toolbar down into place.
 */
package com.solrabex.iphotopro.moments;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.solrabex.iphotopro.util.BooleanCallback;

class ToolbarSlider
  implements BooleanCallback
{
  final MomentsActivity activity;

  ToolbarSlider(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean visible)
  {
    if (!visible)
    {
      this.activity.toolbar.setVisibility(View.INVISIBLE);
      return;
    }
    this.activity.toolbar.setVisibility(View.VISIBLE);
    // slide the toolbar in from above
    TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -this.activity.toolbar.getHeight(), 0.0F);
    slideIn.setDuration(350L);
    slideIn.setInterpolator(new AccelerateInterpolator());
    this.activity.toolbar.startAnimation(slideIn);
  }
}
