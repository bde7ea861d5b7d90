package com.solrabex.iphotopro.invite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.am;
import android.support.v4.app.ca;

import com.b.a.d.i;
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

    public static final LazySingleton<InviteEngager> FACTORY = new LazySingleton<InviteEngager>() {
        @Override
        protected InviteEngager createInstance(Context context) {
            return new InviteEngager(context);
        }
    };

    private final PrefValue<Boolean> checkOnStartPref;

    private boolean dialogShowing = false;

    InviteEngager(Context context) {
        super(context);
        checkOnStartPref = new PrefStore(
                context, "SharedPreference_InviteEngager")
                .value("checkOnStart", false, Boolean.class);
        InviteTracker.getInstance(context)
                .getBus()
                .a(this);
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

    public void checkOnStart() {
        if (checkOnStartPref.get()) {
            InviteTracker.getInstance(appContext)
                    .refreshConfirmCount();
        }
    }

    @i
    public void onInviteTrackerUpdate(InviteTrackerUpdate event) {
        if (!checkOnStartPref.get()) {
            return;
        }
        boolean allAccepted = event.tracker.isAllAccepted();
        if (!dialogShowing) {
            String text = allAccepted
                    ? appContext.getString(R.string.invite_upgraded)
                    : appContext.getString(R.string.invite_new_theme_unlocked);
            am builder = new am(appContext)
                    .a(R.drawable.ic_launcher)
                    .a((CharSequence) appContext.getString(R.string.app_name))
                    .b(text)
                    .a("msg")
                    .b(Notification.DEFAULT_LIGHTS
                            | Notification.DEFAULT_VIBRATE
                            | Notification.DEFAULT_SOUND)
                    .a(true);
            ca stackBuilder = ca.a(appContext);
            stackBuilder.a(new Intent(appContext, MomentsActivity.class));
            stackBuilder.a(SettingsActivity.createIntent(appContext, true));
            PendingIntent pendingIntent = stackBuilder.a(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.a(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, builder.a());
        }

        if (allAccepted) {
            disable();
        }
    }
}
