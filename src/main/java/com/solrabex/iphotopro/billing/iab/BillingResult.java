package com.solrabex.iphotopro.billing.iab;

/**
 * A response code of the Play billing service (API 3).
 */
public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ERROR = 6;

    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    /**
     * Only OK (0) is success; USER_CANCELED, ERROR and any unlisted code all count as failure.
     */
    public boolean isSuccess() {
        return response == OK;
    }

    @Override
    public String toString() {
        return "BillingResult(" + response + ")";
    }
}
