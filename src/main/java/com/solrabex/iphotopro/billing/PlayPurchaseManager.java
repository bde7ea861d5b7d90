/*
 * Connects the app's purchase state to the Play billing helper. Setup runs from the constructor,
 * and its success flag is stored as the purchased state, which isSetUp reads; an inventory query
 * then starts. Inventory queries and the purchase flow share the busy flag, so only one of them
 * runs at a time, and each callback clears it. Inventory results set the pending state from
 * whether the premium SKU, read from debug settings, is owned.
 */
package com.solrabex.iphotopro.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrabex.iphotopro.billing.iab.BillingHelper;
import com.solrabex.iphotopro.billing.iab.BillingResult;
import com.solrabex.iphotopro.billing.iab.InventoryListener;
import com.solrabex.iphotopro.billing.iab.PurchaseInfo;
import com.solrabex.iphotopro.billing.iab.PurchaseInventory;
import com.solrabex.iphotopro.billing.iab.PurchaseListener;
import com.solrabex.iphotopro.billing.iab.SetupListener;
import com.solrabex.iphotopro.debug.DebugSetting;
import com.solrabex.iphotopro.debug.DebugSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayPurchaseManager extends PurchaseManager {
    /**
     * Set when an asynchronous helper call starts and cleared in its callback; compareAndSet makes
     * a second caller back off instead of starting a parallel request.
     */
    final AtomicBoolean busy = new AtomicBoolean(false);
    private final BillingHelper helper;

    protected PlayPurchaseManager(Context context) {
        super(context);
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        helper = new BillingHelper(context, base64EncodedPublicKey);
        try {
            helper.startSetup(new SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    boolean purchased = result.isSuccess();
                    setPurchased(purchased);
                    // Goes on to an inventory query only when setup succeeded, since isAvailable
                    // checks isSetUp first.
                    isAvailable();
                }
            });
        } catch (Exception e) {
            Log.e("iab-play", "FotosIABManager", e);
        }
    }

    /**
     * Read from debug settings on each call, so changing it there affects the next query or
     * purchase.
     */
    final String getPremiumSku() {
        return DebugSettings.get(appContext).getValue(DebugSetting.PREMIUM_SKU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before setup succeeded are dropped rather than passed to the helper.
        if (isSetUp()) {
            try {
                helper.handleActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                Log.e("iab-play", "handleActivityResult", e);
            }
        }
    }

    @Override
    public boolean refreshInventory() {
        // Returns false without querying when another request holds the busy flag.
        if (busy.compareAndSet(false, true)) {
            Log.i("iab-play", "onRefreshInventory");
            try {
                helper.queryInventoryAsync(new InventoryListener() {
                    @Override
                    public void onInventoryLoaded(BillingResult result, PurchaseInventory inv) {
                        busy.set(false);
                        Log.i("iab-play", "queryInventoryAsync => success=" + result.isSuccess() + ", inv=" + inv);
                        if (result.isSuccess()) {
                            // Pending becomes true when the inventory holds the premium SKU; a
                            // failed query leaves the previous pending state untouched.
                            boolean pending = inv.hasPurchase(getPremiumSku());
                            setPending(pending);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("iab-play", "onRefreshInventory", e);
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean doPurchase(BaseActivity target) {
        if (busy.compareAndSet(false, true)) {
            try {
                helper.launchPurchaseFlow(target, getPremiumSku(), 8888, new PurchaseListener() {
                    @Override
                    public void onPurchaseFinished(BillingResult result, PurchaseInfo info) {
                        busy.set(false);
                        // A missing result or missing purchase info records nothing, but the code
                        // still falls through to the inventory refresh below.
                        if (result == null || info == null) {
                            // nothing to record
                        } else {
                            boolean purchased = result.isSuccess();
                            if (purchased) {
                                String market = "play";
                                String sku = info.getSku();

                                recordPurchase(sku, market);
                            }
                        }
                        // Re-querying the inventory after any outcome lets pending reflect a
                        // completed purchase; busy was cleared first, so this query can start.
                        isAvailable();
                    }
                });
                return true;
            } catch (Exception e) {
                Log.e("iab-play", "startBuy", e);
            }
        }
        return false;
    }
}
