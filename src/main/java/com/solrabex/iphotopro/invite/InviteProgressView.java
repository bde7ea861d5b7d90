/*
 * Draws a horizontal row of points joined by line segments. Points up to the progress value are
 * drawn complete and the rest empty, and points in the milestone set get a marker.
 * ProgressPointPainter does the actual styling and circle drawing. Each setter calls invalidate so
 * the row is redrawn.
 */
package com.solrabex.iphotopro.invite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadero.util.ViewUtils;
import com.google.common.collect.Sets;
import com.solrabex.iphotopro.R;

import java.util.Set;

public class InviteProgressView extends View {

    /**
     * Supplies pointRadius and the shared paint, and applies the look for each MilestoneState.
     */
    ProgressPointPainter painter;
    private Set<Integer> milestones;
    private int progress;
    private int points;

    public InviteProgressView(Context context) {
        super(context);
        init();
    }

    public InviteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Points are numbered from 1 in onDraw, so progress 6 makes points 1 to 6 Complete and 7
     * onward Empty.
     */
    private MilestoneState milestoneState(int index) {
        return progress >= index
                ? MilestoneState.Complete
                : MilestoneState.Empty;
    }

    private void init() {
        painter = new ProgressPointPainter(getContext());
        // In the layout editor, sample values fill the preview, since no caller sets them there.
        if (isInEditMode()) {
            points = 10;
            milestones = Sets.newHashSet(
                    0,
                    2, 3, 4,
                    8, 9);
            progress = 6;
        }
    }

    private void drawMilestone(Canvas canvas,
                               float cx, float cy,
                               int index) {
        // With no milestone set, no point is marked.
        boolean isMilestone = milestones != null && milestones.contains(index);
        MilestoneState state = milestoneState(index);
        painter.draw(canvas, cx, cy,
                state == MilestoneState.Complete, isMilestone, state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero points nothing is drawn; points must be set before the view shows anything.
        if (points == 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Centres are inset by one radius so that the first and last circles stay inside the
        // padding.
        int left = paddingLeft + painter.pointRadius;
        int top = paddingTop;
        int right = getWidth() - paddingRight - painter.pointRadius;
        int bottom = getHeight() - paddingBottom;
        int diff = right - left;
        float cy = (top + bottom) / 2f;

        if (points > 1) {
            // Spacing between centres, for example left 20, right 220 and 10 points give 200/9 ≈
            // 22.2.
            float step = diff / (float) (points - 1);
            // Segment i joins point i-1 to point i, trimmed by a radius at both ends. It takes
            // point i's state, so the line leading into a completed point looks complete.
            for (int i = 2; i <= points; i++) {
                MilestoneState state = milestoneState(i);
                painter.applyState(state);

                // Stroke style and width are set after applyState on every pass, so segments are
                // always drawn as lines whatever the state applied.
                painter.paint.setStyle(Paint.Style.STROKE);
                painter.paint.setStrokeWidth(
                        getContext().getResources().getDimension(R.dimen.progress_line_stroke_width));
                canvas.drawLine(
                        left + painter.pointRadius + step * (i - 1 - 1),
                        cy,
                        left + step * (i - 1) - painter.pointRadius,
                        cy,
                        painter.paint);
            }

            // Points are drawn after the segments so the circles sit on top of the line ends.
            for (int i = 1; i <= points; i++) {
                drawMilestone(canvas,
                        left + step * (i - 1), cy,
                        i);
            }
        } else {
            // A single point is centred and uses index 0, so it counts as complete whenever
            // progress is 0 or more.
            drawMilestone(canvas,
                    (left + right) / 2, cy,
                    0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is a diameter per point plus a one-radius gap between neighbours; with
        // radius 10 and 10 points that is 200 + 90 = 290. The height is one diameter.
        int widthSize = painter.pointRadius * 2 * points
                + painter.pointRadius * (points - 1);
        int heightSize = painter.pointRadius * 2;

        int measuredWidth = ViewUtils.resolveSize(
                widthMeasureSpec, widthSize, true);
        int measuredHeight = ViewUtils.resolveSize(
                heightMeasureSpec, heightSize, false);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setMilestones(Set<Integer> milestones) {
        this.milestones = milestones;
        invalidate();
    }

    public void setPoints(int points) {
        this.points = points;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
