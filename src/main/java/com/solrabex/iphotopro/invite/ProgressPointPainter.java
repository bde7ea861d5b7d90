/*
 * Paints one point of a progress track at a given center, using a shared Paint and RectF. The
 * constructor reads sizes, the theme accent color and a check icon from resources once. draw calls
 * applyState to set color and opacity, then fills a rounded square or circle with the check icon
 * for reached points, or a flat rectangle for unreached ones.
 */
package com.solrabex.iphotopro.invite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AppUtils;

/**
 * Helper class for drawing progress points on a canvas.
 */
public class ProgressPointPainter {
    public final Paint paint;
    public final int pointRadius;
    /**
     * Kept as a float from getDimension, unlike the whole-pixel radii. It is the check icon's
     * half-size and the unreached rectangle's half-height.
     */
    public final float notMilestoneRadius;
    public final RectF rect;
    public final int cornerRadius;
    public final int accentColor;
    private Drawable checkIcon;

    public ProgressPointPainter(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new RectF();
        Resources res = context.getResources();
        pointRadius =
                res.getDimensionPixelSize(R.dimen.progress_point_radius);
        cornerRadius =
                res.getDimensionPixelSize(R.dimen.progress_point_corner_radius);
        notMilestoneRadius =
                context.getResources()
                        .getDimension(R.dimen.progress_not_milestone_radius);
        accentColor = AppUtils.resolveThemeAttr(R.attr.colorAccent, context);
        checkIcon = context.getResources().getDrawable(R.drawable.ic_check);
    }

    /**
     * Sets rect to the square of side 2*radius centered on (cx, cy); for example, (10, 20, 5)
     * gives left 5, top 15, right 15, bottom 25.
     */
    public void setRectAround(float cx, float cy, float radius) {
        rect.left = cx - radius;
        rect.right = cx + radius;
        rect.top = cy - radius;
        rect.bottom = cy + radius;
    }

    public void draw(Canvas canvas,
              float cx,
              float centerY,
              boolean reached,
              boolean isMilestone,
              MilestoneState state) {
        applyState(state);
        paint.setStyle(Paint.Style.FILL);
        if (reached) {
            if (isMilestone) {
                setRectAround(cx, centerY, pointRadius);
                canvas.drawRoundRect(
                        rect,
                        cornerRadius,
                        cornerRadius,
                        paint);
            } else {
                canvas.drawCircle(cx, centerY, pointRadius, paint);
            }
            // Icon bounds are truncated to ints, so a center x of 10.7 with half-size 4 gives left
            // 6 and right 14.
            if (checkIcon != null) {
                checkIcon.setBounds(
                        (int)(cx - notMilestoneRadius),
                        (int)(centerY - notMilestoneRadius),
                        (int)(cx + notMilestoneRadius),
                        (int)(centerY + notMilestoneRadius));
                checkIcon.draw(canvas);
            }
        } else {
            // Unreached points span the full point width, 2*pointRadius, but only
            // 2*notMilestoneRadius in height.
            canvas.drawRect(
                    cx - pointRadius,
                    centerY - notMilestoneRadius,
                    cx + pointRadius,
                    centerY + notMilestoneRadius,
                    paint);
        }
    }

    /**
     * setColor comes first because it also replaces the alpha with the accent color's own.
     * setAlpha then sets 127 (about half opacity) for Empty and 255 for every other state.
     */
    public void applyState(MilestoneState state) {
        paint.setColor(accentColor);
        int alpha;
        switch (state) {
            case Empty:
                alpha = 127;
                break;
            default:
                alpha = 255;
                break;
        }
        paint.setAlpha(alpha);
    }

}
