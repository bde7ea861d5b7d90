/*
 * ImageButton whose plain color background becomes an oval state list that darkens while pressed,
 * through ViewDimmer called at the end of each constructor.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AutoDimCircleImageButton extends ImageButton {

  public AutoDimCircleImageButton(Context context) {
    super(context);
    applyDimEffect();
  }

  public AutoDimCircleImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDimEffect();
  }

  public AutoDimCircleImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyDimEffect();
  }

  private void applyDimEffect() {
    // true selects the oval shape rather than the rounded one the other auto-dim views request.
    ViewDimmer.applyAutoDim(getContext(), this, true);
  }
}
