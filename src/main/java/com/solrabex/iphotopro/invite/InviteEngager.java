/*
 * Keeps a persisted on/off flag that the invite dialog turns on once the user copies the link or
 * sends an invite. While the flag is on, checkOnStart asks InviteTracker to refresh its confirm
 * count. The result arrives on the tracker's bus, which this singleton joins in its constructor.
 * Each update raises a notification that opens Settings over Moments, unless the invite dialog is
 * showing. Once every invite is accepted, the flag is turned off.
 */
package com.solrabex.iphotopro.invite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.moments.MomentsActivity;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;
import com.solrabex.iphotopro.util.PrefStore;
import com.solrabex.iphotopro.util.PrefValue;

/**
 * Pop up notifications for user to get themes via invite.
 */
public class InviteEngager extends ContextHolder {

    /**
     * One lazily created instance, obtained through getInstance.
     */
    public static final LazySingleton<InviteEngager> FACTORY = new LazySingleton<InviteEngager>() {
        @Override
        protected InviteEngager createInstance(Context context) {
            return new InviteEngager(context);
        }
    };

    /**
     * Stored in shared preferences and defaulting to false, so it survives restarts until
     * disable() clears it.
     */
    private final PrefValue<Boolean> checkOnStartPref;

    /**
     * Kept only in memory; InviteDialog sets it while it is open.
     */
    private boolean dialogShowing = false;

    InviteEngager(Context context) {
        super(context);
        checkOnStartPref = new PrefStore(
                context, "SharedPreference_InviteEngager")
                .create("checkOnStart", false, Boolean.class);
        // Registering here means the single instance receives tracker updates for as long as it
        // lives.
        InviteTracker.getInstance(context)
                .getBus()
                .register(this);
    }

    public static InviteEngager getInstance(Context context) {
        return FACTORY.get(context);
    }

    public void enable() {
        checkOnStartPref.set(true);
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void disable() {
        checkOnStartPref.set(false);
    }

    /**
     * Does nothing while disabled. Otherwise the refresh result comes back as an
     * InviteTrackerUpdate handled by onInviteTrackerUpdate.
     */
    public void checkOnStart() {
        if (checkOnStartPref.get()) {
            InviteTracker.getInstance(appContext)
                    .refreshConfirmCount();
        }
    }

    @Subscribe
    public void onInviteTrackerUpdate(InviteTrackerUpdate event) {
        if (!checkOnStartPref.get()) {
            return;
        }
        boolean allAccepted = event.tracker.isAllAccepted();
        // When the dialog is open it shows the change itself, so no notification is raised. The
        // disable step below still runs.
        if (!dialogShowing) {
            String text = allAccepted
                    ? appContext.getString(R.string.invite_upgraded)
                    : appContext.getString(R.string.invite_new_theme_unlocked);
            Notification.Builder builder = new Notification.Builder(appContext)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(appContext.getString(R.string.app_name))
                    .setContentText(text)
                    .setCategory("msg")
                    .setDefaults(Notification.DEFAULT_LIGHTS
                            | Notification.DEFAULT_VIBRATE
                            | Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);
            // The stack puts MomentsActivity under SettingsActivity, so going back from the opened
            // settings lands in Moments.
            TaskStackBuilder stackBuilder = TaskStackBuilder.from(appContext);
            stackBuilder.addNextIntent(new Intent(appContext, MomentsActivity.class));
            stackBuilder.addNextIntent(SettingsActivity.createIntent(appContext, true));
            // With request code 0 and FLAG_UPDATE_CURRENT, each notification reuses and updates
            // the same PendingIntent.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, builder.build());
        }

        // After all invites are accepted, the flag is cleared, which stops both refreshes on start
        // and further notifications.
        if (allAccepted) {
            disable();
        }
    }
}
