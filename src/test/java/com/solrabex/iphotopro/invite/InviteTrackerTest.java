/*
 * Tests invite tracking end to end against InviteServerStandIn. Confirms are posted directly with
 * InviteClient.confirm and waited on. InviteTracker.refreshConfirmCount then fetches the count for
 * this install's sender id. The tests check the saved count, the theme unlocks through
 * Entitlements, the notifications from InviteEngager once it is enabled, and the invite dialog
 * that SettingsActivity opens. A further test renders InviteProgressView into a bitmap and samples
 * its pixels. Count refreshes complete in the background, so each check first polls with
 * AdsFixtures.await.
 */
package com.solrabex.iphotopro.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Sets;
import com.solrabex.iphotopro.AdsFixtures;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.billing.Entitlements;
import com.solrabex.iphotopro.moments.MomentsTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The confirm count from the invite server: saved, posted, unlocks themes, InviteEngager notifies; the invite dialog. */
@RunWith(RobolectricTestRunner.class)
public class InviteTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void countFromServerUnlocksThemesAndNotifies() throws Exception {
        try (InviteServerStandIn server = new InviteServerStandIn()) {
            // Three installs for this sender and one for another: the server counts only matching
            // senders, so 3 is expected. waitForCompletion makes each confirm land before the
            // refresh.
            for (int i = 0; i < 3; i++) {
                InviteClient.confirm(InviteClient.getSenderId(), "install", context.getPackageName()).waitForCompletion();
            }
            InviteClient.confirm("someone else", "install", context.getPackageName()).waitForCompletion();
            final InviteTracker tracker = InviteTracker.getInstance(context);
            // Enabled before the refresh, so the change in count can post notifications.
            InviteEngager.getInstance(context).enable();

            tracker.refreshConfirmCount();
            AdsFixtures.await(new Callable<Boolean>() {
                public Boolean call() {
                    return tracker.getAccepted() == 3;
                }
            });
            // Three accepts unlock three themes, which include Pink but not Orange.
            assertEquals(3, tracker.countUnlocked());
            assertTrue(Entitlements.isFeatureUnlocked(context, MomentsTheme.Pink));
            assertFalse(Entitlements.isFeatureUnlocked(context, MomentsTheme.Orange));
            // The newest notification announces a newly unlocked theme.
            assertEquals(context.getString(R.string.invite_new_theme_unlocked), lastNotificationText());

            // Seven more bring this sender to ten, which counts as all accepted. The latest
            // notification then switches to the upgrade text.
            for (int i = 0; i < 7; i++) {
                InviteClient.confirm(InviteClient.getSenderId(), "install", context.getPackageName()).waitForCompletion();
            }
            tracker.refreshConfirmCount();
            AdsFixtures.await(new Callable<Boolean>() {
                public Boolean call() {
                    return tracker.isAllAccepted();
                }
            });
            assertEquals(context.getString(R.string.invite_upgraded), lastNotificationText());
        }
    }

    @Test
    public void inviteDialogShowsLinkAndCount() throws Exception {
        try (InviteServerStandIn server = new InviteServerStandIn()) {
            // Two install confirms, so the dialog should end up showing 2.
            for (int i = 0; i < 2; i++) {
                InviteClient.confirm(InviteClient.getSenderId(), "install", context.getPackageName()).waitForCompletion();
            }
            InviteEngager.getInstance(context).enable();
            // With the flag set to true, the activity opens the invite dialog while it sets up,
            // and ShadowDialog.getLatestDialog returns that dialog.
            Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(context, true)).setup();
            final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The count loads in the background, so the test waits for it before reading the
            // dialog's text.
            AdsFixtures.await(new Callable<Boolean>() {
                public Boolean call() {
                    return InviteTracker.getInstance(context).getAccepted() == 2;
                }
            });
            // The theme line is invite_themes_unlocked formatted with the count 2.
            assertEquals(context.getString(R.string.invite_themes_unlocked, 2), text(dialog, R.id.textTheme));
            assertEquals(InviteClient.getInviteUrl(), text(dialog, R.id.inviteLink));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The count rose from 0 to 2 while the dialog was up, yet nothing was posted.
            assertTrue("no notification while the dialog shows", shadowOf(manager).getAllNotifications().isEmpty());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressViewDrawsReachedPointsAndDashesAhead() {
        // Three points, a milestone at point 2, and progress reaching point 1.
        InviteProgressView view = new InviteProgressView(context);
        view.setPoints(3);
        view.setMilestones(Sets.newHashSet(2));
        view.setProgress(1);
        // All geometry is taken in units of the point radius, so the sample positions follow
        // whatever radius the painter uses.
        int radius = view.painter.pointRadius;
        // The view is 20 radii wide and 2 radii tall. The samples below fall at x = radius for
        // point 1 and at x = 10 radii for the milestone.
        view.layout(0, 0, 20 * radius, 2 * radius);
        Bitmap drawn = Bitmap.createBitmap(20 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int top = radius / 4; // inside a point, above a dash
        // A reached point is filled, so its pixel has non-zero alpha. The point ahead has alpha 0
        // at the same height.
        assertTrue("point 1 reached", Color.alpha(drawn.getPixel(radius, top)) > 0);
        assertEquals("milestone 2 ahead", 0, Color.alpha(drawn.getPixel(10 * radius, top)));
    }

    private static String text(View root, int id) {
        // Finds a TextView by id under the dialog's decor view and returns its text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String lastNotificationText() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Reads EXTRA_TEXT from the most recently posted notification. String.valueOf turns a
        // missing text into "null", so the comparison fails as an assertion.
        return String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
