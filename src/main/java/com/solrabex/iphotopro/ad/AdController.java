/*
 * Shows or hides a group of ad views, including a footer it adds to a list, depending on whether
 * the SyncTab ad placement is unlocked. The constructor inflates the footer, gathers the views,
 * sets their visibility, and registers with the purchase and invite event buses. Each event from
 * either bus reruns refreshVisibility. The buses keep a reference to this controller until
 * unregisterListeners is called.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.billing.BaseActivity;
import com.solrabex.iphotopro.billing.Entitlements;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.invite.InviteTrackerUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AdController {
    private final List<View> adViews;
    private final Context context;

    public AdController(BaseActivity host, ListView listView, View... views) {
        super();
        this.adViews = new ArrayList<>();
        // The host is kept as the context for later entitlement and bus lookups.
        this.context = host;
        View footer = LayoutInflater.from(host).inflate(R.layout.ad_in_list, null);
        // Added as a non-selectable footer with no data object.
        listView.addFooterView(footer, null, false);
        this.adViews.addAll(Arrays.asList(views));
        // Only the inner ad view is toggled, not the footer itself, so the footer row stays in the
        // list even when ads are hidden.
        this.adViews.add(footer.findViewById(R.id.adAndCloseButton));
        this.refreshVisibility();
        PurchaseManager.get(host).getBus().register(this);
        InviteTracker.getInstance(host).getBus().register(this);
    }

    public void unregisterListeners() {
        PurchaseManager.get(this.context).getBus().unregister(this);
        InviteTracker.getInstance(this.context).getBus().unregister(this);
    }

    public void refreshVisibility() {
        // When true, every collected view becomes VISIBLE; when false, each becomes GONE and takes
        // no space.
        boolean showAds = Entitlements.isPlacementUnlocked(this.context, AdPlacement.SyncTab);
        Log.i("fotos.ad.AdController", "refresh, showAds=" + showAds);
        Iterator<View> iterator = this.adViews.iterator();
        while(iterator.hasNext()) {
            View view = iterator.next();
            if(showAds) {
                view.setVisibility(View.VISIBLE);
                continue;
            }

            view.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the bus for each posted PurchaseManager; the argument itself is not used.
     */
    @Subscribe public void onIABManagerChange(PurchaseManager manager) {
        Log.i("fotos.ad.AdController", "onIABManagerChange");
        this.refreshVisibility();
    }

    @Subscribe public void onInviteChange(InviteTrackerUpdate update) {
        Log.i("fotos.ad.AdController", "onInviteChange");
        this.refreshVisibility();
    }
}
