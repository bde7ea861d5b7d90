package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class StaticAd implements AdData {

    private final int adType;
    private final String title;
    private final String body;
    private final String callToAction;
    private final View.OnClickListener clickListener;

    public StaticAd(int adType, String title, String body, String callToAction, View.OnClickListener clickListener) {
        this.adType = adType;
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.clickListener = clickListener;
    }

    @Override
    public void bindClickViews(Context context, AdView adView, View callToAction) {
        adView.setOnClickListener(clickListener);
        callToAction.setOnClickListener(clickListener);
    }

    @Override
    public void bindTextView(Context context, AdView adView, TextView textView) {
        adView.setOnClickListener(null);
        textView.setOnClickListener(null);
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int getAdType() {
        return adType;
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
