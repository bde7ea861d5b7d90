// Stand-in for Facebook Audience Network's NativeAd. There is no ad server here: loadAd never fills, it
// tells the AdListener onError with AdError "No fill" before returning, so the app falls back to its house
// ad (InviteAd). Like the real class before a load, it holds no ad content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    // No ad is ever shown, so no impression is ever logged.
    public void setImpressionListener(ImpressionListener listener) {
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    // An ad that never loaded has nothing to show or click.
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    @Override
    public String toString() {
        return "NativeAd{placementId=" + placementId + "}";
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
