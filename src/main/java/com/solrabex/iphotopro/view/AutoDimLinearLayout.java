/*
 * LinearLayout that, once the superclass has applied its attributes, swaps a plain color
 * background for a rounded state list darkening while pressed.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoDimLinearLayout extends LinearLayout {

  public AutoDimLinearLayout(Context context) {
    super(context);
    applyDimEffect();
  }

  public AutoDimLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDimEffect();
  }

  public AutoDimLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyDimEffect();
  }

  private void applyDimEffect() {
    // Does nothing when the background is not a ColorDrawable, for example when none is set.
    ViewDimmer.applyAutoDim(getContext(), this, false);
  }
}
