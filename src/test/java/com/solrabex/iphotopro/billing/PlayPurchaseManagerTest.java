/*
 * Drives the premium purchase from SettingsActivity through PurchaseManager, with
 * InviteServerStandIn recording what is confirmed to the inviter. Each test first names an inviter
 * with setSender, so a completed purchase sends a "purchase" confirm that the server's list
 * exposes. InAppBillingService.setOwned seeds the account inventory before the activity starts.
 * Main-looper idles let billing callbacks run. An empty task submitted to InviteClient.executor is
 * waited on before the server's list is read.
 */
package com.solrabex.iphotopro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.solrabex.iphotopro.AdsFixtures;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteClient;
import com.solrabex.iphotopro.invite.InviteServerStandIn;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.moments.MomentsTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The premium purchase through PlayPurchaseManager and billing.iab over the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseManagerTest {

    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void purchaseEndsUnpaidByDefault() throws Exception {
        try (InviteServerStandIn server = new InviteServerStandIn()) {
            SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
            // Resets again after setupActivity, so the steps below start from the reset defaults
            // with the activity already created.
            AdsFixtures.reset();
            InviteTracker.getInstance(activity).setSender("friend");
            PurchaseManager manager = PurchaseManager.get(activity);
            // Billing setup has not been delivered yet, so startPurchase shows the cannot_buy
            // toast instead of starting a flow.
            PurchaseManager.startPurchase(activity);
            assertEquals("before billing is set up", activity.getString(R.string.cannot_buy), ShadowToast.getTextOfLatestToast());

            // This idle delivers setup. Each of the next two startPurchase calls runs a flow, and
            // the following idle lets it end without a purchase.
            ShadowLooper.idleMainLooper();
            PurchaseManager.startPurchase(activity);
            ShadowLooper.idleMainLooper();
            PurchaseManager.startPurchase(activity);
            ShadowLooper.idleMainLooper();
            // The one toast counted is the earlier cannot_buy toast. Neither flow added another.
            assertEquals("each flow ran and ended", 1, ShadowToast.shownToastCount());
            // isPending stays false with nothing bought. The next test shows it true once the
            // inventory lists the item.
            assertFalse(manager.isPending());
            // Sea stays locked because no purchase was made.
            assertFalse(Entitlements.isFeatureUnlocked(activity, MomentsTheme.Sea));
            InviteClient.executor.submit(new Runnable() {
                public void run() {
                }
            }).get(); // the invite calls before it are done
            // With no purchase, no confirm of any type reached the server.
            assertTrue("no purchase recorded", server.confirms().isEmpty());
        }
    }

    @Test
    public void ownedWhenTheAccountHasIt() throws Exception {
        // Seeded before the activity starts, so billing setup finds the item on its first
        // inventory query.
        InAppBillingService.setOwned("premium_version");
        try (InviteServerStandIn server = new InviteServerStandIn()) {
            SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
            InviteTracker.getInstance(activity).setSender("friend");
            // Billing setup runs here and reads the seeded inventory.
            ShadowLooper.idleMainLooper();
            assertTrue("inventory lists it", PurchaseManager.get(activity).isPending());
            // Owning premium unlocks every theme without any invites.
            assertTrue(Entitlements.isAllUnlocked(activity));
            assertFalse("premium: no ads", Entitlements.isPlacementUnlocked(activity, AdPlacement.Albums));

            // With the item already owned, startPurchase sends a "purchase" confirm naming the
            // sender set above.
            PurchaseManager.startPurchase(activity);
            InviteClient.executor.submit(new Runnable() {
                public void run() {
                }
            }).get(); // the invite calls before it are done
            assertEquals("purchase confirmed to the inviter", "friend", server.confirms().get(0).get("sender"));
            assertEquals("purchase", server.confirms().get(0).get("acceptType"));
        }
    }
}
