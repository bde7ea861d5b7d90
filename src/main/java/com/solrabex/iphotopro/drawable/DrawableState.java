/*
 * Holds the wrapped drawable, its rotation angle and the changing-configuration mask shared by
 * AspectDrawable copies. It builds new AspectDrawables from that state on request.
 */
package com.solrabex.iphotopro.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class DrawableState extends Drawable.ConstantState {
	public DrawableState(Drawable drawable, float rot) {
		this.drawable = drawable;
		this.rotation = rot;
	}

	/**
	 * Assumes the given state's drawable has a non-null constant state. A null state leaves every
	 * field unset.
	 */
	public DrawableState(DrawableState state, Resources resources) {
		if (state != null) {
			if (resources != null) {
				drawable = state.drawable.getConstantState().newDrawable(
						resources);
			} else {
				drawable = state.drawable.getConstantState().newDrawable();
			}
			rotation = state.rotation;
			// A copy comes from a drawable that was already recreatable, so the availability check
			// is recorded as passed.
			checked = available = true;
		}
	}

	@Override
	public int getChangingConfigurations() {
		return changingConfigs;
	}

	/**
	 * Asks the wrapped drawable only on the first call, then returns the cached answer.
	 */
	public boolean hasConstantState() {
		if (!checked) {
			available = drawable.getConstantState() != null;
			checked = true;
		}

		return available;
	}

	@Override
	public Drawable newDrawable() {
		return new AspectDrawable(this, null);
	}

	@Override
	public Drawable newDrawable(Resources res) {
		return new AspectDrawable(this, res);
	}

	private boolean checked;
	private boolean available;

	Drawable drawable;
	float rotation;
	int changingConfigs;
}
