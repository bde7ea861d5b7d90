package com.solrabex.iphotopro.billing.iab;

public interface SetupListener {
    /**
     * Reports the result of setting up the billing service connection.
     */
    void onSetupFinished(BillingResult result);
}
