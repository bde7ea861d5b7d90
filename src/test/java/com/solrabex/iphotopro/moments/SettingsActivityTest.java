/*
 * Tests the settings screen reached from the moments menu and its effect on the main screen.
 * openSettings takes the intent the menu click started, stops the main activity and builds
 * settings from that intent. backTo destroys settings and restarts main, mimicking a return. The
 * first test changes the theme and hides the Sync tab, then checks main's colours and tab count.
 * The second tries locked themes, which are refused until an invite is accepted or the premium
 * item is owned.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.RadioButton;

import com.android.vending.billing.InAppBillingService;
import com.solrabex.iphotopro.AdsFixtures;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings from the main screen's menu (theme, hide Sync tab); locked themes by the app's rule. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends MomentsTestHost {

    @Before
    public void setUp() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void mainScreenComesBackWithTheChanges() throws Exception {
        // The launcher intent opens the full main screen with three tabs.
        ActivityController<MomentsActivity> main = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        assertEquals(3, main.get().tabPager.getAdapter().getCount());

        ActivityController<SettingsActivity> settings = openSettings(main);
        theme(settings, MomentsTheme.Dark).performClick();
        idle();
        backTo(main, settings);
        assertEquals(MomentsTheme.Dark, MomentsPreferences.getInstance(app()).getTheme());
        // Resolving colorPrimary from the dark style and from main shows that main was recreated
        // in that theme.
        int dark = AppUtils.resolveThemeAttr(R.attr.colorPrimary, new ContextThemeWrapper(app(), R.style.AppThemeDark));
        assertEquals("recreated in the chosen theme", dark, AppUtils.resolveThemeAttr(R.attr.colorPrimary, main.get()));

        settings = openSettings(main);
        // Toggling the hide-Sync option drops one tab after returning.
        settings.get().findViewById(R.id.settingsHideSync).performClick();
        backTo(main, settings);
        assertEquals("no Sync tab", 2, main.get().tabPager.getAdapter().getCount());
    }

    @Test
    public void lockedThemeUnlocksByInvitesOrPremium() throws Exception {
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app(), false)).setup();
        idle(); // billing answers: not purchased
        // Sea is locked, so the click is refused: Light stays saved and checked, and a dialog
        // shows the locked-theme message.
        theme(settings, MomentsTheme.Sea).performClick();
        idle();
        assertEquals(MomentsTheme.Light, MomentsPreferences.getInstance(app()).getTheme());
        assertTrue(theme(settings, MomentsTheme.Light).isChecked());
        assertFalse(theme(settings, MomentsTheme.Sea).isChecked());
        assertEquals(app().getString(R.string.settings_theme_locked_message), shadowOf(dialog()).getMessage());

        // One accepted invite unlocks Sea. Pause and resume let the screen pick up the change.
        InviteTracker.getInstance(app()).setAccepted(1);
        settings.pause().resume();
        theme(settings, MomentsTheme.Sea).performClick();
        idle();
        assertEquals(MomentsTheme.Sea, MomentsPreferences.getInstance(app()).getTheme());

        // Royal also needs premium. The item is marked owned, the dialog's upgrade button runs the
        // purchase, and a second click applies the theme.
        InAppBillingService.setOwned("premium_version");
        theme(settings, MomentsTheme.Royal).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // upgrade: the purchase ends paid
        idle();
        theme(settings, MomentsTheme.Royal).performClick();
        idle();
        assertEquals(MomentsTheme.Royal, MomentsPreferences.getInstance(app()).getTheme());
    }

    /**
     * Theme buttons are tagged with their enum value, so findViewWithTag picks the button for a
     * given theme.
     */
    private static RadioButton theme(ActivityController<SettingsActivity> settings, MomentsTheme theme) {
        return (RadioButton) settings.get().findViewById(R.id.settingsThemes).findViewWithTag(theme);
    }

    private static ActivityController<SettingsActivity> openSettings(ActivityController<MomentsActivity> main) {
        shadowOf(main.get()).clickMenuItem(R.id.moments_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped as it would be while settings covers it, so the later restart
        // follows the real lifecycle.
        main.pause().stop();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static void backTo(ActivityController<MomentsActivity> main, ActivityController<SettingsActivity> settings) throws Exception {
        settings.pause().stop().destroy();
        main.restart().start().resume();
        // Drains the main looper so that work posted while main resumed, such as a recreate, has
        // run before the asserts.
        idle();
    }
}
