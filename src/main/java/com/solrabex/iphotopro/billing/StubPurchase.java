/*
 * Simulates billing with fixed states selected by a debug mode name. The four factory methods
 * differ only in their purchased, pending and debug flags, and unknown names yield null.
 */
package com.solrabex.iphotopro.billing;

import android.content.Context;
import android.content.Intent;

public class StubPurchase extends PurchaseManager {
    private boolean debug;

    /**
     * Purchased decides isSetUp, so in the unavailable mode every purchase attempt shows the
     * cannot-buy toast.
     */
    protected StubPurchase(Context appContext, boolean purchased, boolean pending, boolean debug) {
        super(appContext);
        setPurchased(purchased);
        setPending(pending);
        this.debug = debug;
    }

    protected static StubPurchase forSku(Context context, String sku) {
        StubPurchase manager = null;
        switch (sku) {
            case "CANNOT_SETUP":
                manager = unavailable(context);
                break;

            case "CANNOT_PURCHASE":
                manager = cannotPurchase(context);
                break;

            case "CAN_PURCHASE":
                manager = canPurchase(context);
                break;

            case "PURCHASED":
                manager = purchased(context);
                break;
        }
        return manager;
    }

    protected static StubPurchase unavailable(Context context) {
        return new StubPurchase(context, false, false, false);
    }

    protected static StubPurchase cannotPurchase(Context context) {
        return new StubPurchase(context, true, false, false);
    }

    protected static StubPurchase canPurchase(Context context) {
        return new StubPurchase(context, true, false, true);
    }

    protected static StubPurchase purchased(Context context) {
        return new StubPurchase(context, true, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean refreshInventory() {
        return true;
    }

    @Override
    protected boolean doPurchase(BaseActivity target) {
        // Pending follows the debug flag: with debug on, a purchase marks the item pending and
        // records a debug purchase; with it off, pending is cleared and nothing is recorded.
        // Either way true is returned, so no toast appears.
        setPending(debug);
        if (debug) {
            recordPurchase("sku_debug", "market_debug");
        }
        return true;
    }
}
