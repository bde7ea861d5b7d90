/*
 * Turns a view's plain color background into a state list showing a darker shape while pressed and
 * the original color otherwise, built by AppUtils as an oval or rounded shape. The auto-dim views
 * call applyAutoDim from their constructors.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.solrabex.iphotopro.util.AppUtils;

public class ViewDimmer {

  private static ShapeDrawable createShape(Context context, boolean circle, int color) {
    if (circle) {
      return AppUtils.createOvalDrawable(context, color);
    } else {
      return AppUtils.createRoundedDrawable(context, color);
    }
  }

  static void applyAutoDim(Context context, View view, boolean circle) {
    Drawable bg = view.getBackground();
    // Any other background, or none, is left untouched.
    if (!(bg instanceof ColorDrawable)) {
      return;
    }
    int origBgColor = ((ColorDrawable) bg).getColor();
    float[] hsv = new float[3];
    Color.colorToHSV(origBgColor, hsv);
    // Scales value to 80%, so 0.5 becomes 0.4 while hue and saturation stay.
    hsv[2] *= 0.8f;
    int pressedColor = Color.HSVToColor(hsv);

    ShapeDrawable pressedBg = createShape(context, circle, pressedColor);
    ShapeDrawable normalBg = createShape(context, circle, origBgColor);

    StateListDrawable stateList = new StateListDrawable();
    // Pressed must come first: the empty state set matches every state, and the first matching
    // entry wins.
    stateList.addState(new int[] { android.R.attr.state_pressed }, pressedBg);
    stateList.addState(new int[] {}, normalBg);

    setPaddedBackground(view, stateList);
  }

  /**
   * Sets the background, keeping the view's padding plus the drawable's own padding.
   */
  private static void setPaddedBackground(View v, Drawable background) {
    Rect padding = new Rect();
    background.getPadding(padding);
    // View padding is read before setBackgroundDrawable, which can reset it to the drawable's
    // padding.
    padding.top += v.getPaddingTop();
    padding.left += v.getPaddingLeft();
    padding.right += v.getPaddingRight();
    padding.bottom += v.getPaddingBottom();
    v.setBackgroundDrawable(background);
    v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
  }
}
