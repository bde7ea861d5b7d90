/*
 * Button that, after construction, turns a plain color background into a rounded state list that
 * darkens while pressed, via ViewDimmer.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AutoDimButton extends Button {

  public AutoDimButton(Context context) {
    super(context);
    applyDimEffect();
  }

  public AutoDimButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDimEffect();
  }

  public AutoDimButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyDimEffect();
  }

  private void applyDimEffect() {
    // Runs after super, so a background set from XML attributes is already in place.
    ViewDimmer.applyAutoDim(getContext(), this, false);
  }
}
