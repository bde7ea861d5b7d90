package com.solrabex.iphotopro.billing.iab;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class PurchaseInventory {
    private final Map<String, PurchaseInfo> purchases = new LinkedHashMap<>();

    void add(PurchaseInfo info) {
        // A second purchase with the same sku replaces the first; keys keep insertion order for
        // toString.
        purchases.put(info.getSku(), info);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    @Override
    public String toString() {
        return "PurchaseInventory" + purchases.keySet();
    }
}
