/*
 * Adapts a loaded Facebook NativeAd to AdData, reading title, body, call-to-action and icon URL
 * from it and handing click registration to it. The impression flag starts false and is set by
 * FacebookAdLoader's impression listener.
 */
package com.solrabex.iphotopro.ad.facebook;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.solrabex.iphotopro.ad.AdData;
import com.solrabex.iphotopro.ad.AdView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookAd implements AdData {

    private final NativeAd nativeAd;
    private final AtomicBoolean impressionLogged = new AtomicBoolean();

    public FacebookAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void bindClickViews(Context context, AdView adView, View callToAction) {
        // The ad view is the registered container, and both it and the call-to-action view become
        // clickable through the SDK.
        nativeAd.registerViewForInteraction(adView, Arrays.asList(new View[]{adView, callToAction}));
    }

    @Override
    public void unbindClickViews(Context context, AdView adView, TextView callToAction) {
        // The SDK unregisters whatever view it holds, so the arguments are not used here.
        nativeAd.unregisterView();
    }

    @Override
    public boolean isImpressionLogged() {
        return impressionLogged.get();
    }

    public void setImpressionLogged(boolean logged) {
        impressionLogged.set(logged);
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getAdIcon().getUrl();
    }

    @Override
    public int getIconRes() {
        // Zero means there is no local icon resource; the image comes from getImageUrl.
        return 0;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
