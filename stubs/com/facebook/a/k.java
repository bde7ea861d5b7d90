// Stand-in for Facebook Audience Network's NativeAd (obfuscated com.facebook.a.k). There is no ad server here:
// a() loadAd never fills, it tells the AdListener a(ad, error) with AdError "No fill" before returning, so the
// app falls back to its house ad (InviteAd). Like the real class before a load, it holds no ad content.
package com.facebook.a;

import android.content.Context;
import android.view.View;

import java.util.List;

public class k implements a_2 {
    private final String placementId;
    private d adListener;

    public k(Context context, String placementId) {
        this.placementId = placementId;
    }

    // setAdListener
    public void a(d listener) {
        this.adListener = listener;
    }

    // setImpressionListener: no ad is ever shown, so no impression is ever logged.
    public void a(g listener) {
    }

    // loadAd
    public void a() {
        if (adListener != null) {
            adListener.a(this, c.NO_FILL);
        }
    }

    // registerViewForInteraction: an ad that never loaded has nothing to show or click.
    public void a(View view, List<View> clickableViews) {
    }

    // unregisterView
    public void m() {
    }

    // getAdIcon
    public a c() {
        return null;
    }

    // getAdTitle
    public String e() {
        return null;
    }

    // getAdBody
    public String f() {
        return null;
    }

    // getAdCallToAction
    public String g() {
        return null;
    }

    @Override
    public String toString() {
        return "NativeAd{placementId=" + placementId + "}";
    }

    // NativeAd.Image: a() its URL.
    public static class a {
        private final String url;

        public a(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }
}
