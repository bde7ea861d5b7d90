// Stand-in for Facebook Audience Network's AdChoicesView: the "AdChoices" badge
// shown on a loaded native ad. The stand-in ads never load, so it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
