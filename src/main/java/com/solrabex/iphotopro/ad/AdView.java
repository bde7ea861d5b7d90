/*
 * Layout that shows a native ad: icon, title, body, call-to-action button and, for Facebook ads,
 * an AdChoices badge. It reports itself to AdManager on attach, detach and each visibility change.
 * AdManager then calls tryFillAd, which binds the manager's current ad, or an invite house ad when
 * none is loaded. Binding moves click handling from the previous ad to the new one. The layout is
 * chosen once, from the adLayout attribute.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ad.facebook.FacebookAd;
import com.solrabex.iphotopro.invite.InviteAd;

public class AdView extends FrameLayout {
    /**
     * Parent for the AdChoices badge; falls back to this view when the layout has no
     * adChoicesContainer.
     */
    private ViewGroup adChoicesContainer;
    private com.facebook.ads.AdChoicesView adChoicesView;
    /**
     * Fallback used when AdManager has no ad. It has no bitmap, so bindAd relies on its icon
     * resource, if any.
     */
    private LoadedAd houseAd;
    private TextView ctaView;
    private TextView descriptionView;
    private ImageView iconView;
    private final int layoutStyle;
    /**
     * Ad currently bound; its click views must be unbound before another ad is bound.
     */
    private LoadedAd loadedAd;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    private boolean attached;
    private TextView titleView;

    public AdView(Context context) {
        super(context);
        this.attached = false;
        this.loadedAd = null;
        // Code-only construction has no attributes, so the style is 0, the standard box.
        this.layoutStyle = 0;
        this.initViews();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attached = false;
        this.loadedAd = null;
        this.layoutStyle = AdView.readLayoutStyle(context, attrs);
        this.initViews();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attached = false;
        this.loadedAd = null;
        this.layoutStyle = AdView.readLayoutStyle(context, attrs);
        this.initViews();
    }

    private static int readLayoutStyle(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdView, 0, 0);
        try {
            // Returns 0 when the attribute is absent; recycle in finally releases the array even
            // if reading throws.
            return array.getInt(R.styleable.AdView_adLayout, 0);
        }
        finally {
            array.recycle();
        }
    }

    private void initViews() {
        // Inflates the chosen layout straight into this frame; the lookups below expect their ids
        // in that layout.
        View.inflate(this.getContext(), this.getLayoutRes(), this);
        this.iconView = (ImageView) this.findViewById(R.id.icon);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.descriptionView = (TextView) this.findViewById(R.id.description);
        this.ctaView = (TextView) this.findViewById(R.id.cta);
        this.adChoicesContainer = (ViewGroup) this.findViewById(R.id.adChoicesContainer);
        if(this.adChoicesContainer == null) {
            this.adChoicesContainer = this;
        }

        this.houseAd = new LoadedAd(new InviteAd(), null);
    }

    private void registerTracking() {
        // Nothing is tracked in the layout editor preview.
        if(!this.isInEditMode()) {
            AdManager.getInstance(this.getContext()).trackAdView(this);
        }
    }

    private void removeAdChoices() {
        if(this.adChoicesView != null) {
            // The old badge is removed before a new one is added, so rebinding never stacks
            // badges.
            this.adChoicesContainer.removeView(this.adChoicesView);
            this.adChoicesView = null;
        }
    }

    private int getLayoutRes() {
        // 1 selects compact, 2 selects feed, and any other value, including 0, selects the
        // standard box.
        switch(this.layoutStyle) {
            case 1: {
                return R.layout.ad_box_compact;
            }
            case 2: {
                return R.layout.ad_box_feed;
            }
        }

        return R.layout.ad_box;
    }

    public void tryFillAd() {
        boolean attachedAndShown = this.isAttachedAndShown();

        Log.i("fotos.ad.AdView", "tryFillAd, attachedAndShown=" + attachedAndShown);
        if(attachedAndShown) {
            LoadedAd ad = AdManager.getInstance(this.getContext()).getLoadedAd();
            if(ad == null) {
                ad = this.houseAd;
            }

            // Unbinds the previous ad's click views first so that clicks stop reaching it; a bound
            // house ad is unbound the same way.
            if((this.loadedAd != null) && (this.loadedAd.ad != null)) {
                this.loadedAd.ad.unbindClickViews(this.getContext(), this, this.ctaView);
            }

            this.loadedAd = ad;
            // Rebinds even when this is the ad that is already bound.
            this.bindAd(ad);
        }
    }

    public void bindAd(LoadedAd loaded) {
        AdData ad = loaded.ad;
        // A downloaded bitmap wins over the icon resource. When neither exists, the previous icon
        // stays in place.
        if(loaded.icon != null) {
            this.iconView.setImageBitmap(loaded.icon);
        }
        else if(ad.getIconRes() != 0) {
            this.iconView.setImageResource(ad.getIconRes());
        }

        this.titleView.setText(ad.getTitle());
        this.descriptionView.setText(ad.getBody());
        this.ctaView.setText(ad.getCallToAction());
        // Both the whole view and the call-to-action button are passed as click targets.
        loaded.ad.bindClickViews(this.getContext(), this, this.ctaView);
        // A Facebook ad gets a fresh AdChoices badge on every bind; any other ad only has an old
        // badge removed.
        if(ad instanceof FacebookAd) {
            this.removeAdChoices();
            this.adChoicesView = new com.facebook.ads.AdChoicesView(this.getContext(), ((FacebookAd)ad).getNativeAd(), true);
            this.adChoicesContainer.addView(this.adChoicesView);
        }
        else {
            this.removeAdChoices();
        }
    }

    public boolean isAttached() {
        return this.attached;
    }

    public boolean isAttachedAndShown() {
        // isShown also requires every ancestor to be visible.
        return this.attached && this.isShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before reporting, so AdManager sees this view as attached.
        this.attached = true;
        this.registerTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared before reporting, so AdManager drops this view from tracking.
        this.attached = false;
        this.registerTracking();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor's visibility changes, so hiding a parent updates tracking
        // too.
        this.registerTracking();
    }
}
