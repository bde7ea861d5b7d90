/*
 * Creates the Play purchase manager, which is used whenever no stub mode is selected.
 */
package com.solrabex.iphotopro.billing;

import android.content.Context;

public class BillingFactory {
    static PurchaseManager create(Context context) {
        return new PlayPurchaseManager(context);
    }
}
