/*
 * Ad built from fixed values given at construction, with one click listener for the whole ad; it
 * needs no network and reports its impression as already logged.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class StaticAd implements AdData {

    private final int iconRes;
    private final String title;
    private final String body;
    private final String callToAction;
    private final View.OnClickListener clickListener;

    public StaticAd(int iconRes, String title, String body, String callToAction, View.OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.clickListener = clickListener;
    }

    @Override
    public void bindClickViews(Context context, AdView adView, View callToAction) {
        // The same listener serves both the ad container and the call-to-action view, so a tap on
        // either triggers the same action.
        adView.setOnClickListener(clickListener);
        callToAction.setOnClickListener(clickListener);
    }

    @Override
    public void unbindClickViews(Context context, AdView adView, TextView callToAction) {
        // Clearing both listeners undoes bindClickViews, so the views passed in should be the ones
        // bound earlier.
        adView.setOnClickListener(null);
        callToAction.setOnClickListener(null);
    }

    @Override
    public boolean isImpressionLogged() {
        return true;
    }

    @Override
    public String getImageUrl() {
        // There is no remote image; the icon comes from getIconRes instead.
        return null;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }
}
