package com.solrabex.iphotopro.billing.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the service's INAPP_PURCHASE_DATA json.
 */
public class PurchaseInfo {
    private final String sku;
    private final String json;

    PurchaseInfo(String sku, String json) {
        this.sku = sku;
        this.json = json;
    }

    /**
     * Keeps the raw json for toString. A missing productId or malformed json becomes an
     * IllegalArgumentException, so callers need not handle JSONException.
     */
    static PurchaseInfo fromJson(String json) {
        try {
            return new PurchaseInfo(new JSONObject(json).getString("productId"), json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad purchase data: " + json, e);
        }
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseInfo" + json;
    }
}
