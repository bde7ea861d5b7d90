/*
 * Describes one ad for display in an AdView: title, body, call-to-action text, a remote image URL
 * or local icon resource, impression state, and click binding.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public interface AdData {

    void bindClickViews(Context context, AdView adView, View callToAction);

    void unbindClickViews(Context context, AdView adView, TextView callToAction);

    boolean isImpressionLogged();

    String getImageUrl();

    int getIconRes();

    String getTitle();

    String getBody();

    String getCallToAction();
}
