/*
 * Base for purchase managers, holding one application-wide instance, two BooleanState values and
 * an event bus. The instance is a stub when the IAB_MANAGER debug setting names a stub mode, and
 * the Play implementation otherwise. Subclasses report setup through setPurchased and ownership
 * through setPending, and both post the manager on the bus so subscribers can re-read its getters.
 * A purchase runs through purchase, then doPurchase, then recordPurchase once a subclass sees
 * success.
 */
package com.solrabex.iphotopro.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solrabex.iphotopro.FotosApp;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.debug.DebugSetting;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.invite.InviteClient;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.BooleanState;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;

public abstract class PurchaseManager extends ContextHolder {

    private final com.google.common.eventbus.EventBus bus = new com.google.common.eventbus.EventBus();
    private BooleanState purchased = new BooleanState();
    private BooleanState pending = new BooleanState();

    public PurchaseManager(Context appContext) {
        super(appContext);
    }

    private static final LazySingleton<PurchaseManager> holder = new LazySingleton<PurchaseManager>() {
        @Override
        protected PurchaseManager createInstance(Context appContext) {
            String iabMode = DebugSettings.get(appContext).getValue(DebugSetting.IAB_MANAGER);
            // forSku returns null for any name it does not recognise, which falls through to the
            // Play manager.
            PurchaseManager manager = StubPurchase.forSku(appContext, iabMode);
            if (manager == null) {
                manager = BillingFactory.create(appContext);
            }
            return manager;
        }
    };

    public static PurchaseManager get(Context context) {
        return holder.get(context);
    }

    public static void startPurchase(Context context) {
        // Only a BaseActivity can be passed to purchase as the result target; other contexts are
        // logged and nothing starts.
        Activity activity = AppUtils.getActivity(context);
        if (activity instanceof BaseActivity) {
            PurchaseManager.get(activity).purchase((BaseActivity) activity);
        } else {
            Log.e("", "invalid activity for purchasing");
        }
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Starts the purchase flow, or shows a toast if billing is not set up
     * or the purchase could not be started.
     *
     * @param target the activity to handle the purchase result.
     */
    public void purchase(BaseActivity target) {
        if (!isSetUp() || !doPurchase(target)) {
            Toast.makeText(target, R.string.cannot_buy, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs a purchaseSuccess event with the SKU and market, adding the invite sender when one is
     * stored. It then confirms the purchase with that sender using the app's package name; with no
     * sender, only the event is logged.
     */
    protected void recordPurchase(String sku, String market) {
        Bundle params = new Bundle();
        params.putString("sku", sku);
        params.putString("market", market);
        FotosApp appContext = FotosApp.getInstance();
        String sender = InviteTracker.getInstance(appContext).getSender();
        if (!TextUtils.isEmpty(sender)) {
            params.putString("inviteSender", sender);
        }
        appContext.logEventWithParams("purchaseSuccess", params);

        // confirm the purchase with the sender of the invite.
        if (!TextUtils.isEmpty(sender)) {
            InviteClient.confirm(sender, "purchase", appContext.getPackageName());
        }
    }

    protected void setPending(boolean pending) {
        // Unchanged values return early, so subscribers are told only of real transitions.
        if (this.pending.matches(Boolean.valueOf(pending))) {
            return;
        }

        this.pending.set(pending);
        getBus().post(this);
    }

    /**
     * @return true if billing is set up and a refresh of the inventory was started
     */
    public boolean isAvailable() {
        return isSetUp() && refreshInventory();
    }

    protected void setPurchased(boolean purchased) {
        // Unlike setPending, this posts even when the value is unchanged.
        this.purchased.set(purchased);
        getBus().post(this);
    }

    protected abstract boolean refreshInventory();

    protected abstract boolean doPurchase(BaseActivity target);

    /**
     * this manager is posted on the bus whenever its state changes
     */
    public com.google.common.eventbus.EventBus getBus() {
        return bus;
    }

    public boolean hasPurchase() {
        // True when either state reports isKnown, whatever the values themselves are.
        return purchased.isKnown() || pending.isKnown();
    }

    public boolean isPending() {
        return pending.get();
    }

    protected boolean isSetUp() {
        // Setup success is stored in the purchased state, so this reads that flag.
        return purchased.get();
    }
}
