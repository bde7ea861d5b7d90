/*
 * Frame layout that fills itself from the ad_close_content layout and, when tapped, logs a
 * close_ad event and then shows the dialog about why ads appear.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.util.Dialogs;

public class AdCloseView extends FrameLayout {
    public AdCloseView(Context context) {
        super(context);
        this.setupView();
    }

    public AdCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupView();
    }

    public AdCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupView();
    }

    /**
     * Each constructor calls this, so the content and click handling are set up however the view
     * is created, including from XML; calling it again would inflate the content a second time.
     */
    void setupView() {
        View.inflate(this.getContext(), R.layout.ad_close_content, this);
        this.setOnClickListener(new TrackedClickListener("close_ad") {
            @Override
            protected void onTrackedClick(View view) {
                Dialogs.showWhyAdDialog(AdCloseView.this.getContext());
            }
        });
    }
}
