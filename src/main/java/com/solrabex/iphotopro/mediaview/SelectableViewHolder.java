/*
 * Grid cell holder plus mask, check badge and video marker views.
 */
package com.solrabex.iphotopro.mediaview;

import android.view.View;

class SelectableViewHolder extends GridViewHolder {
    View mask;
    View maskCheck;
    View videoIndicator;
}
