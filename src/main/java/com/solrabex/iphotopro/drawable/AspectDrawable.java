/*
 * Wraps another drawable and shows it turned by a fixed angle about its centre, scaled to fit this
 * drawable's bounds. The constructor measures the rotated bounding box of the wrapped drawable's
 * intrinsic size, and that box becomes this drawable's own intrinsic size. On every bounds change
 * the wrapped drawable is resized to the largest same-aspect size whose rotated box fits. draw()
 * then centres and rotates it. The wrapped drawable and angle live in a DrawableState, which acts
 * as the ConstantState that copies are built from.
 */
package com.solrabex.iphotopro.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class AspectDrawable extends Drawable  {
	private int rotatedWidth;
	private int rotatedHeight;
	private boolean mutated;

	/**
	 * Holds the wrapped drawable, rotation and config mask; it is returned from getConstantState,
	 * so it must stay consistent for copies.
	 */
	private DrawableState state;

	/**
	 * Builds a fresh DrawableState, so the wrapped drawable is a new instance from the given
	 * state's constant state rather than the same object.
	 */
	AspectDrawable(DrawableState state, Resources res) {
		this.state = new DrawableState(state, res);
		measureRotatedSize();
	}

	public AspectDrawable(Drawable drawable, float rotation, Resources res) {
		this(new DrawableState(drawable, rotation), res);
	}

	/**
	 * Rotates the intrinsic rectangle about its centre and keeps the axis-aligned box that
	 * contains it. For example, 100x50 at 90 degrees gives 50x100. At 45 degrees the edges become
	 * about -3.03 and 103.03, which round to -3 and 103, so the width is 106.
	 */
	private void measureRotatedSize() {
		RectF rect = new RectF(0, 0, state.drawable.getIntrinsicWidth(),
				state.drawable.getIntrinsicHeight());
		Matrix m = new Matrix();
		m.setRotate(state.rotation, rect.centerX(), rect.centerY());

		m.mapRect(rect);

		Rect realRect = new Rect();
		rect.round(realRect);
		rotatedWidth = realRect.width();
		rotatedHeight = realRect.height();
	}

	@Override
	public void draw(Canvas canvas) {
		// The save count lets restoreToCount undo both translations and the rotation, even if the
		// wrapped drawable leaves its own saves behind.
		int sc = canvas.save();
		Rect bounds = getBounds();
		DrawableState state = this.state;
		Drawable d = state.drawable;

		// Moves the origin to the centre of our bounds, rotates there, then shifts back by the
		// wrapped drawable's centre, so its middle lands on our middle.
		canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
		canvas.rotate(state.rotation);
		Rect dbounds = d.getBounds();
		canvas.translate(-dbounds.exactCenterX(), -dbounds.exactCenterY());
		d.draw(canvas);
		canvas.restoreToCount(sc);
	}

	@Override
	public int getAlpha() {
		return state.drawable.getAlpha();
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | state.changingConfigs
				| state.drawable.getChangingConfigurations();
	}

	@Override
	public ConstantState getConstantState() {
		// Returns null when the wrapped drawable cannot be recreated, so this drawable then cannot
		// be cloned either.
		ConstantState result = null;
		if (state.hasConstantState()) {
			// Refreshes the stored mask before the state is handed out, so copies report the
			// current changing configurations.
			state.changingConfigs = getChangingConfigurations();
			result = state;
		}

		return result;
	}

	@Override
	public int getIntrinsicHeight() {
		return rotatedHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return rotatedWidth;
	}

	@Override
	public int getOpacity() {
		return state.drawable.getOpacity();
	}

	@Override
	public boolean getPadding(Rect padding) {
		return state.drawable.getPadding(padding);
	}

	@Override
	public boolean isStateful() {
		return state.drawable.isStateful();
	}

	@Override
	public Drawable mutate() {
		// Mutates the wrapped drawable only once, so alpha or filter changes made afterwards don't
		// leak into other drawables sharing its state.
		if (!mutated && super.mutate() == this) {
			state.drawable.mutate();
			mutated = true;
		}
		return this;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// Fits the rotated box into the bounds. With a rotated box of 50x100 and bounds of
		// 200x200, the scale is min(4, 2) = 2, so a 100x50 drawable gets bounds of 200x100
		// anchored at 0,0.
		float targetWidth = bounds.width(), targetHeight = bounds.height();
		float scale = Math.min(targetWidth / rotatedWidth, targetHeight
				/ rotatedHeight);
		int drawableWidth = state.drawable.getIntrinsicWidth();
		int drawableHeight = state.drawable.getIntrinsicHeight();

		Rect b = new Rect(0, 0, (int) Math.ceil(drawableWidth * scale),
				(int) Math.ceil(drawableHeight * scale));

        System.out.println("Setting bounds " + b + " to wrapped drawable");
		state.drawable.setBounds(b.left, b.top, b.right, b.bottom);
	}

	@Override
	protected boolean onLevelChange(int level) {
		state.drawable.setLevel(level);
		// Refits the wrapped drawable to the current bounds after a level or state change.
		onBoundsChange(getBounds());
		invalidateSelf();
		return true;
	}

	@Override
	protected boolean onStateChange(final int[] stateSet) {
		final boolean stateChange = state.drawable.setState(stateSet);
		onBoundsChange(getBounds());
		return stateChange;
	}

	@Override
	public void setAlpha(int alpha) {
		state.drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		state.drawable.setColorFilter(cf);
	}

	@Override
	public boolean setVisible(final boolean visible, final boolean restart) {
		state.drawable.setVisible(visible, restart);
		return super.setVisible(visible, restart);
	}

}
