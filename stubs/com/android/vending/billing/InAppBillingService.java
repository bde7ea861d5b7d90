// Stand-in for Google Play's in-app billing service (the Play Store's IInAppBillingService, API 3, reached on a
// device by binding "com.android.vending.billing.InAppBillingService.BIND"). Only the calls BillingHelper makes.
// It answers: billing supported, nothing owned; a purchase ends unpaid (as if the buyer backed out of the
// purchase screen, which this host does not have). Only a test's own call to setOwned(sku) changes that:
// the sku is then listed as owned, and buying it ends paid.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class InAppBillingService {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private static final Set<String> owned = new LinkedHashSet<>();

    /** Test switch: the account owns sku from now on (listed by getPurchases; buying it ends paid). */
    public static synchronized void setOwned(String sku) {
        owned.add(sku);
    }

    /** Test switch: back to "nothing owned". */
    public static synchronized void reset() {
        owned.clear();
    }

    /** Stands in for binding the Play Store's service. */
    public static InAppBillingService connect(Context context) {
        return new InAppBillingService();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (String sku : owned) {
                skus.add(sku);
                data.add(purchaseData(packageName, sku));
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** With no purchase screen on this host, answers with what the purchase screen would return. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        boolean paid;
        synchronized (InAppBillingService.class) {
            paid = owned.contains(sku);
        }
        if (paid) {
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putString("INAPP_PURCHASE_DATA", purchaseData(packageName, sku));
            answer.putString("INAPP_DATA_SIGNATURE", "");
        } else {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        return answer;
    }

    private static String purchaseData(String packageName, String sku) {
        try {
            return new JSONObject()
                    .put("orderId", "stand-in." + sku)
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseState", 0)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
