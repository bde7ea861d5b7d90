/*
 * Tests the Entitlements rules under Robolectric. Each test starts from AdsFixtures.reset, then
 * changes state through the PurchaseManager, DebugSettings and InviteTracker singletons, and
 * checks the placement and theme answers that result. The ads test depends on idling the main
 * looper, so that the billing setup answer arrives before any placement can unlock.
 */
package com.solrabex.iphotopro.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrabex.iphotopro.AdsFixtures;
import com.solrabex.iphotopro.debug.DebugSetting;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.moments.MomentsTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Where ads show (Entitlements.isPlacementUnlocked) and what themes are unlocked, by billing and invites. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementsTest {
    /**
     * The application context that every singleton in these tests is fetched with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. The first assertions of each test assume the defaults it leaves, such
     * as no accepted invites and no placement override.
     */
    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void adsShowInThePlacementOnceBillingAnswered() {
        // Creating the manager starts billing setup. Until the main looper runs its answer, even
        // the default placement stays locked.
        PurchaseManager.get(context);
        assertFalse("no ads before billing answers", Entitlements.isPlacementUnlocked(context, AdPlacement.Albums));
        // Runs the posted billing work. After it, Albums unlocks as the default placement while
        // SyncTab stays locked.
        ShadowLooper.idleMainLooper();
        assertTrue(Entitlements.isPlacementUnlocked(context, AdPlacement.Albums));
        assertFalse(Entitlements.isPlacementUnlocked(context, AdPlacement.SyncTab));

        // The debug override moves the one ad placement, so SyncTab now unlocks and Albums locks.
        DebugSettings.get(context).setValue(DebugSetting.AdPlacement, "SyncTab");
        assertTrue(Entitlements.isPlacementUnlocked(context, AdPlacement.SyncTab));
        assertFalse(Entitlements.isPlacementUnlocked(context, AdPlacement.Albums));

        // Ten accepted invites count as all accepted here, and this removes ads even from the
        // overridden placement.
        InviteTracker.getInstance(context).setAccepted(10);
        assertFalse("all invites accepted: no ads", Entitlements.isPlacementUnlocked(context, AdPlacement.SyncTab));
    }

    @Test
    public void themesUnlockByInviteCount() {
        InviteTracker tracker = InviteTracker.getInstance(context);
        // With no invites, DeepBlack is already unlocked and Sea is not.
        assertTrue(Entitlements.isFeatureUnlocked(context, MomentsTheme.DeepBlack));
        assertFalse(Entitlements.isFeatureUnlocked(context, MomentsTheme.Sea));

        // Three accepts unlock Pink but not Orange, so not everything is unlocked yet.
        tracker.setAccepted(3);
        assertTrue(Entitlements.isFeatureUnlocked(context, MomentsTheme.Pink));
        assertFalse(Entitlements.isFeatureUnlocked(context, MomentsTheme.Orange));
        assertFalse(Entitlements.isAllUnlocked(context));

        // Six accepts are enough for isAllUnlocked.
        tracker.setAccepted(6);
        assertTrue(Entitlements.isAllUnlocked(context));
    }
}
