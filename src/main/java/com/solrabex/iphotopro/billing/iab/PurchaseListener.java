package com.solrabex.iphotopro.billing.iab;

/**
 * Told when a purchase flow ends, whatever its result.
 */
public interface PurchaseListener {
    /**
     * @param info the purchase, or null when nothing was bought
     */
    void onPurchaseFinished(BillingResult result, PurchaseInfo info);
}
