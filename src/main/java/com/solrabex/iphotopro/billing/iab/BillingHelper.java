package com.solrabex.iphotopro.billing.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

/**
 * Talks to Google Play's in-app billing service (API 3) about one-time ("inapp") products.
 * Results come back on the main thread.
 */
public class BillingHelper {
    private static final String TAG = "iab-helper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    /**
     * @param publicKey the app's licence key (purchase signatures are not checked here)
     */
    public BillingHelper(Context context, String publicKey) {
        // The application context is kept, so the helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The support check runs on the calling thread. Only the listener call is posted, so it always
     * runs on the main thread.
     */
    public void startSetup(final SetupListener listener) {
        service = InAppBillingService.connect(context);
        final int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(response));
            }
        });
    }

    /**
     * Reads owned one-time products on the calling thread. The inventory stays empty unless the
     * response code is success and a data list is present; a missing code counts as ERROR.
     */
    public void queryInventoryAsync(final InventoryListener listener) {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        final BillingResult result = new BillingResult(owned.getInt(RESPONSE_CODE, BillingResult.ERROR));
        final PurchaseInventory inventory = new PurchaseInventory();
        ArrayList<String> purchases = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
        if (result.isSuccess() && purchases != null) {
            for (String json : purchases) {
                inventory.add(PurchaseInfo.fromJson(json));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInventoryLoaded(result, inventory);
            }
        });
    }

    /**
     * Starts buying sku. The outcome reaches listener either at once (the service answered without a
     * purchase screen) or through {@link #handleActivityResult} when the purchase screen returns.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        Bundle answer = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
        // Both are stored before anything can finish, because the immediate path and
        // handleActivityResult both read them.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        PendingIntent buyIntent = answer.getParcelable(BUY_INTENT);
        // With no purchase screen, the response code in this same bundle decides the outcome.
        if (buyIntent == null) {
            finishPurchase(answer);
            return;
        }
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "launchPurchaseFlow", e);
            // Cleared so a later activity result is not taken as this purchase's answer.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(BillingResult.ERROR), null);
        }
    }

    /**
     * @return true if this was the result of the purchase screen
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one purchase is tracked at a time. Once finishPurchase has cleared the listener, a
        // repeated result returns false.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        Bundle answer = new Bundle();
        // Anything but RESULT_OK with extras is reported as USER_CANCELED.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            answer = data.getExtras();
        } else {
            answer.putInt(RESPONSE_CODE, BillingResult.USER_CANCELED);
        }
        finishPurchase(answer);
        return true;
    }

    /**
     * The listener is cleared before it is called, so a purchase started from the callback can
     * register its own. Purchase data is parsed only on success with data present; otherwise info
     * is null.
     */
    private void finishPurchase(Bundle answer) {
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        BillingResult result = new BillingResult(answer.getInt(RESPONSE_CODE, BillingResult.ERROR));
        String json = answer.getString(INAPP_PURCHASE_DATA);
        PurchaseInfo info = result.isSuccess() && json != null ? PurchaseInfo.fromJson(json) : null;
        Log.i(TAG, "purchase finished: " + result + ", " + info);
        listener.onPurchaseFinished(result, info);
    }
}
