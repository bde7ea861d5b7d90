package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public interface AdData {

    void bindClickViews(Context context, AdView adView, View callToAction);

    void bindTextView(Context context, AdView adView, TextView textView);

    boolean isLoaded();

    String getImageUrl();

    int getAdType();

    String getTitle();

    String getBody();

    String getCallToAction();
}
