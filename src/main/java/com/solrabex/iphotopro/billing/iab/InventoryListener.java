package com.solrabex.iphotopro.billing.iab;

/**
 * Called with the result of an inventory query and the purchases it found.
 */
public interface InventoryListener {
    void onInventoryLoaded(BillingResult result, PurchaseInventory inventory);
}
