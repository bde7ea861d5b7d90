/*
 * Builds a static ad whose icon, texts and button label are set at construction. The wording is
 * upgrade text when Entitlements reports everything unlocked, and theme-unlock text otherwise. A
 * tracked click opens SettingsActivity from the clicked view's context.
 */
package com.solrabex.iphotopro.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrabex.iphotopro.FotosApp;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.ad.StaticAd;
import com.solrabex.iphotopro.billing.Entitlements;
import com.solrabex.iphotopro.listeners.TrackedClickListener;

public class InviteAd extends StaticAd {

    public InviteAd() {
        // getAdTitle fills two constructor slots. Both strings are read once here, so a later
        // change in entitlements does not update an ad that already exists.
        super(R.drawable.ic_launcher, getAdTitle(), getAdTitle(), getCtaText(),
                new TrackedClickListener("invite_ad_click") {
                    @Override
                    protected void onTrackedClick(View v) {
                        // The context comes from the clicked view, so the activity starts from
                        // whichever screen hosts the ad.
                        Context context = v.getContext();
                        Intent intent = SettingsActivity.createIntent(context, true);
                        context.startActivity(intent);
                    }
                });
    }

    private static String getCtaText() {
        FotosApp app = FotosApp.getInstance();
        return Entitlements.isAllUnlocked(app)
                ? app.getString(R.string.upgrade)
                : app.getString(R.string.ad_cta_unlock_themes_for_free);
    }

    private static String getAdTitle() {
        FotosApp app = FotosApp.getInstance();
        return Entitlements.isAllUnlocked(app)
                ? app.getString(R.string.upgrade_for_free)
                : app.getString(R.string.ad_title_unlock_themes_for_free);
    }
}
