/*
 * Lets callers wrap a loaded image drawable, given its key and context.
 */
package com.solrabex.iphotopro.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawableDecorator {

    Drawable decorate(Drawable inner, Object key, Context context);

}
