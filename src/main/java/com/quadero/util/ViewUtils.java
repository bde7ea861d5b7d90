package com.quadero.util;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * View helpers.
 */
public final class ViewUtils {

    private static final int FADE_IN_MS = 200;

    private ViewUtils() {
    }

    /** The centre of the view in its parent's coordinates. */
    public static Point getCenter(View view) {
        return new Point(view.getLeft() + view.getWidth() / 2,
                view.getTop() + view.getHeight() / 2);
    }

    /** Shows the drawable in the image view, fading it in. */
    public static void animateSetImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_IN_MS);
        imageView.startAnimation(fadeIn);
    }

    /**
     * The measured size for a measure spec and a wanted size. With {@code fill}, all the room an
     * AT_MOST spec gives is taken; otherwise the wanted size, at most that room.
     */
    public static int resolveSize(int measureSpec, int size, boolean fill) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                return specSize;
            case View.MeasureSpec.AT_MOST:
                return fill ? specSize : Math.min(size, specSize);
            default:
                return size;
        }
    }
}
