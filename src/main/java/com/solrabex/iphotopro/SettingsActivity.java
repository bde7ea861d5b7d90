/*
 * Shows the settings layout and wires its controls. The hide-Sync checkbox writes straight to
 * MomentsPreferences, and renderThemes rebuilds the theme radio group on create, on each resume,
 * and on InviteTrackerUpdate or PurchaseManager events. Both buses are joined in onResume and left
 * in onPause, so those events arrive only while the screen is resumed. Clicking an unlocked theme
 * stores it; clicking a locked one moves the check back and offers an invite or a purchase.
 */
package com.solrabex.iphotopro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.billing.BaseActivity;
import com.solrabex.iphotopro.billing.Entitlements;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.invite.InviteDialog;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.invite.InviteTrackerUpdate;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.moments.MomentsPreferences;
import com.solrabex.iphotopro.moments.MomentsTheme;

/**
 * Settings: the theme (locked ones unlock by invites or premium, see {@link Entitlements}),
 * hide the Sync tab, invite friends, send feedback, debug values.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Read once in onCreate; true opens the invite dialog when the screen first starts.
     */
    public static final String EXTRA_SHOW_INVITE = "show_invite";
    private static final String TAG_INVITE = "invite";

    private RadioGroup themeGroup;

    /**
     * With showInvite true, the screen opens with the invite dialog on top, but not again after
     * the activity is recreated from saved state.
     */
    public static Intent createIntent(Context context, boolean showInvite) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_SHOW_INVITE, showInvite);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);

        themeGroup = (RadioGroup) findViewById(R.id.settingsThemes);
        renderThemes();

        final MomentsPreferences preferences = MomentsPreferences.getInstance(this);
        CheckBox hideSync = (CheckBox) findViewById(R.id.settingsHideSync);
        // The stored value is set before the listener is attached, so this initial check writes
        // nothing back to the preferences.
        hideSync.setChecked(preferences.isHideSync());
        hideSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setHideSync(isChecked);
            }
        });

        findViewById(R.id.settingsInvite).setOnClickListener(new TrackedClickListener("settings_invite") {
            @Override
            protected void onTrackedClick(View view) {
                showInviteDialog();
            }
        });
        findViewById(R.id.settingsFeedback).setOnClickListener(new TrackedClickListener("settings_feedback") {
            @Override
            protected void onTrackedClick(View view) {
                FeedbackHelper.sendFeedback(SettingsActivity.this);
            }
        });
        View debug = findViewById(R.id.settingsDebug);
        // the debug values can stand in for billing: offered in a debuggable build only
        debug.setVisibility((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? View.VISIBLE : View.GONE);
        debug.setOnClickListener(new TrackedClickListener("settings_debug") {
            @Override
            protected void onTrackedClick(View view) {
                DebugSettings.get(SettingsActivity.this).showDialog(SettingsActivity.this);
            }
        });

        // savedInstanceState is null only on the first creation, so a rotation does not open a
        // second invite dialog; the fragment manager restores a dialog that was already showing.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_SHOW_INVITE, false)) {
            showInviteDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume because invites or purchases may have changed which themes are
        // locked while the screen was paused and off the buses.
        renderThemes();
        InviteTracker.getInstance(this).getBus().register(this);
        PurchaseManager.get(this).getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guava's EventBus throws IllegalArgumentException when unregistering an object that is
        // not registered, so this must stay paired with the registers in onResume.
        InviteTracker.getInstance(this).getBus().unregister(this);
        PurchaseManager.get(this).getBus().unregister(this);
    }

    /**
     * Any invite update redraws every button, since renderThemes reads each theme's lock state
     * afresh from Entitlements.
     */
    @Subscribe
    public void onInviteTrackerUpdate(InviteTrackerUpdate event) {
        renderThemes();
    }

    /**
     * The bus delivers any posted PurchaseManager here; the object itself is not read, and the
     * buttons are only redrawn.
     */
    @Subscribe
    public void onPurchaseUpdate(PurchaseManager manager) {
        renderThemes();
    }

    /** One radio button per theme; a locked theme says so in its title. */
    private void renderThemes() {
        // Starting from an empty group means repeated calls never duplicate buttons.
        themeGroup.removeAllViews();
        MomentsTheme current = MomentsPreferences.getInstance(this).getTheme();
        for (final MomentsTheme theme : MomentsTheme.values()) {
            // The lock state is captured when the button is drawn and handed to its click
            // listener, so a click acts on the state from the last render.
            final boolean unlocked = Entitlements.isFeatureUnlocked(this, theme);
            String title = getString(theme.getTitleRes());
            RadioButton button = new RadioButton(this);
            button.setText(unlocked ? title : getString(R.string.settings_theme_locked, title));
            button.setTag(theme);
            // 48 dp converted to pixels and truncated: 48 * 1.5 = 72 px on a density 1.5 screen.
            button.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            themeGroup.addView(button);
            button.setChecked(theme == current);
            button.setOnClickListener(new TrackedClickListener("settings_theme") {
                @Override
                protected void onTrackedClick(View view) {
                    onThemeClicked(theme, unlocked);
                }
            });
        }
    }

    /**
     * A RadioButton is already checked by the time its click listener runs. For a locked theme,
     * the check is therefore moved back onto the button tagged with the stored theme before the
     * dialog opens.
     */
    void onThemeClicked(MomentsTheme theme, boolean unlocked) {
        if (unlocked) {
            MomentsPreferences.getInstance(this).setTheme(theme);
            checkThemeChanged();
        } else {
            ((RadioButton) themeGroup.findViewWithTag(MomentsPreferences.getInstance(this).getTheme())).setChecked(true);
            showLockedDialog();
        }
    }

    /**
     * Invite opens the same invite dialog as the settings row, Upgrade starts a purchase, and
     * Cancel only dismisses.
     */
    private void showLockedDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.settings_theme_locked_message)
                .setPositiveButton(R.string.invite, new TrackedDialogClickListener("settings_locked_invite") {
                    @Override
                    public void onTrackedClick(DialogInterface dialog, int which) {
                        showInviteDialog();
                    }
                })
                .setNeutralButton(R.string.upgrade, new TrackedDialogClickListener("settings_locked_upgrade") {
                    @Override
                    public void onTrackedClick(DialogInterface dialog, int which) {
                        PurchaseManager.startPurchase(SettingsActivity.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void showInviteDialog() {
        new InviteDialog().show(getSupportFragmentManager(), TAG_INVITE);
    }
}
