// Stand-in for Facebook Audience Network's AdChoicesView (obfuscated com.facebook.a.b): the "AdChoices" badge
// shown on a loaded native ad. The stand-in ads never load, so it is an empty view.
package com.facebook.a;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, k nativeAd, boolean expandable) {
        super(context);
    }
}
