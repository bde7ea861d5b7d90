/*
 * View that marks progress as one vertical line spanning its full height, placed at the
 * progress-to-maximum fraction of its width. setProgress stores both values and requests a redraw,
 * and onDraw does the positioning.
 */
package com.solrabex.iphotopro.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solrabex.iphotopro.R;

public class ProgressIndicator extends View {
  private float progress = 0;
  private float maximum = 0;
  private Paint paint = new Paint();

  public ProgressIndicator(Context context) {
    super(context);
    initPaint(context);
  }

  public ProgressIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  public ProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context);
  }

  private void initPaint(Context context) {
    // Fallback color, kept when the theme does not resolve colorAccent.
    paint.setColor(0xdd000000);
    paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen
        .progress_indicator_width));
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = context.getTheme();
    // resolveRefs true follows references, so data holds the final color value.
    if (theme.resolveAttribute(R.attr.colorAccent, typedValue, true)) {
      int colorAccent = typedValue.data;
      paint.setColor(colorAccent);
    }
  }

  public void setProgress(float progress, float maximum) {
    this.progress = progress;
    this.maximum = maximum;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    // A zero maximum would make the ratio infinite or NaN, and a zero-sized view has nothing to
    // draw on.
    if (width == 0 || height == 0 || maximum == 0) {
      return;
    }
    // For example, width 300, progress 2 and maximum 8 give 0.25, so the line sits at x = 75.
    float progressRatio = progress / maximum;
    canvas.drawLine(width * progressRatio, 0, width * progressRatio, height, paint);
  }
}
