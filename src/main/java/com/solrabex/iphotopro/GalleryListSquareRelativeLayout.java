/*
 * A RelativeLayout that measures itself square, with its height taken from the width it is given.
 */
package com.solrabex.iphotopro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GalleryListSquareRelativeLayout extends RelativeLayout {

    public GalleryListSquareRelativeLayout(Context context) {
        super(context);
    }

    public GalleryListSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryListSquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes both dimensions use the same constraint,
        // so an exact 300px width also yields a 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
