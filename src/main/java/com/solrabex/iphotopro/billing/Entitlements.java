/*
 * Answers access questions by combining the ad placement experiment, the purchase manager's
 * pending state and invite progress. Each check looks up the current singletons on every call, so
 * results follow setting changes at once.
 */
package com.solrabex.iphotopro.billing;

import android.content.Context;

import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.experiments.AdPlacementExperiment;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.moments.MomentsTheme;

public class Entitlements {
    /**
     * Any one of the three conditions locks; for example, any placement other than SyncTab locks
     * regardless of purchases.
     */
    public static boolean isLocked(Context context) {
        return AdPlacementExperiment.get(context).getPlacement() != AdPlacement.SyncTab ||
                PurchaseManager.get(context).isPending() ||
                InviteTracker.getInstance(context).isAllAccepted();
    }

    /**
     * True only when not all invites are accepted, a purchase state is known but not pending, and
     * the experiment is set to the given placement.
     */
    public static boolean isPlacementUnlocked(Context context, AdPlacement placement) {
        return !InviteTracker.getInstance(context).isAllAccepted() &&
                PurchaseManager.get(context).hasPurchase() && !PurchaseManager.get(context).isPending() &&
                AdPlacementExperiment.get(context).getPlacement() == placement;
    }

    public static boolean isFeatureUnlocked(Context context, MomentsTheme theme) {
        return PurchaseManager.get(context).isPending() ||
                InviteTracker.getInstance(context).hasReached(theme);
    }

    /**
     * True only when every theme passes isFeatureUnlocked, and also true if MomentsTheme had no
     * constants.
     */
    public static boolean isAllUnlocked(Context context) {
        for (MomentsTheme theme : MomentsTheme.values()) {
            if (!Entitlements.isFeatureUnlocked(context, theme)) {
                return false;
            }
        }
        return true;
    }
}
