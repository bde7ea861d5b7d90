/*
 * Wraps another Drawable and forwards drawing, state, tint, theme, size and scheduling calls to
 * it, so a subclass can override a few calls and inherit the rest. All drawing state lives in
 * `delegate`. setBounds is the only override that also calls the base class, so this wrapper's own
 * bounds match the delegate's. mutate forwards to the delegate but hands back the wrapper.
 */
package com.solrabex.iphotopro.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableDelegate extends Drawable {
    /**
     * The wrapped drawable; every override below reaches it, and it is never replaced after
     * construction.
     */
    protected final Drawable delegate;

    public DrawableDelegate(Drawable delegate) {
        this.delegate = delegate;
    }

    /**
     * Draws within the delegate's bounds, which setBounds keeps equal to this wrapper's bounds.
     */
    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        delegate.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return delegate.getOpacity();
    }

    /**
     * The super call stores the rectangle in this wrapper, so getBounds and other base-class
     * readers see it; the delegate gets the same values so it draws in the same place.
     * Drawable.setBounds(Rect) calls this int version, so both forms reach the delegate.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        delegate.setBounds(left, top, right, bottom);
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        delegate.applyTheme(t);
    }

    @Override
    public boolean canApplyTheme() {
        return delegate.canApplyTheme();
    }

    @Override
    public void clearColorFilter() {
        delegate.clearColorFilter();
    }

    @Override
    public int getAlpha() {
        return delegate.getAlpha();
    }

    @Override
    public Callback getCallback() {
        return delegate.getCallback();
    }

    @Override
    public int getChangingConfigurations() {
        return delegate.getChangingConfigurations();
    }

    @Override
    public ColorFilter getColorFilter() {
        return delegate.getColorFilter();
    }

    /**
     * Returns the delegate's constant state, so a drawable built from it copies the delegate
     * rather than this wrapper.
     */
    @Override
    public ConstantState getConstantState() {
        return delegate.getConstantState();
    }

    @Override
    public Drawable getCurrent() {
        return delegate.getCurrent();
    }

    @Override
    public Rect getDirtyBounds() {
        return delegate.getDirtyBounds();
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return delegate.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return delegate.getMinimumWidth();
    }

    @Override
    public void getOutline(Outline outline) {
        delegate.getOutline(outline);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return delegate.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return delegate.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return delegate.getTransparentRegion();
    }

    /**
     * Attributes read from XML are applied to the delegate; this wrapper keeps none of them.
     */
    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs) throws XmlPullParserException, IOException {
        delegate.inflate(r, parser, attrs);
    }

    /**
     * Invalidation and scheduling go through the delegate and so reach whatever callback is set on
     * the delegate.
     */
    @Override
    public void invalidateSelf() {
        delegate.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return delegate.isAutoMirrored();
    }

    @Override
    public boolean isStateful() {
        return delegate.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        delegate.jumpToCurrentState();
    }

    /**
     * The delegate is mutated in place and its return value is ignored; returning this keeps
     * callers holding the wrapper and any subclass overrides.
     */
    @Override
    public Drawable mutate() {
        delegate.mutate();
        return this;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        delegate.scheduleSelf(what, when);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        delegate.setAutoMirrored(mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        delegate.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        delegate.setColorFilter(color, mode);
    }

    @Override
    public void setDither(boolean dither) {
        delegate.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        delegate.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        delegate.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        delegate.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * The result reports whether the delegate's appearance changed for the new state set.
     */
    @Override
    public boolean setState(int[] stateSet) {
        return delegate.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        delegate.setTint(tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        delegate.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        delegate.setTintMode(tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return delegate.setVisible(visible, restart);
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        delegate.unscheduleSelf(what);
    }

}
