package com.solrabex.iphotopro;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.solrabex.iphotopro.ad.AdManager;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.experiments.AdPlacementExperiment;
import com.solrabex.iphotopro.invite.InviteEngager;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.host.Singletons;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the ads/billing/invite tests: Robolectric keeps static state between tests, so the
 * app singletons these tests touch are dropped (they come back bound to the current test's application),
 * and the billing stand-in owns nothing again.
 */
public final class AdsFixtures {
    private AdsFixtures() {
    }

    public static void reset() throws Exception {
        // Call before each test; any singleton not listed here keeps its state from earlier tests.
        InAppBillingService.reset();
        Singletons.clear(PurchaseManager.class, InviteTracker.class, InviteEngager.class,
                DebugSettings.class, AdPlacementExperiment.class, AdManager.class);
    }

    /** Idles the main looper until condition holds (background work may need time), or fails after 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after a failed check, so the condition gets at least one
        // try even when slow.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Pending main-thread work runs before each check, so results posted there are
            // visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The short pause gives background threads time between looper passes.
            Thread.sleep(20);
        }
    }
}
