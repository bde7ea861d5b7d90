package com.solrabex.iphotopro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quadero.util.IntentUtils;
import com.solrabex.iphotopro.invite.InviteClient;

/**
 * Opens an e-mail to write: feedback to the developer, or an invite (the invite link) to a friend.
 */
public class FeedbackHelper {
    private static final String FEEDBACK_EMAIL = "feedback@invite.example";

    /**
     * Feedback mail to the developer, with the device and Android version.
     */
    public static void sendFeedback(Activity activity) {
        // The device line sits after two blank lines and a "--" separator, leaving the top of the
        // body for the user's text.
        String about = "\n\n--\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        sendMail(activity, FEEDBACK_EMAIL, activity.getString(R.string.app_name) + " feedback", about);
    }

    /**
     * Invite mail for the user to send to a friend, with the user's invite link.
     */
    public static void sendInvite(Context context) {
        // The recipient is empty so the user chooses the friend in the mail app. The body is only
        // the invite link.
        sendMail(context, "", context.getString(R.string.app_name), InviteClient.getInviteUrl());
    }

    private static void sendMail(Context context, String to, String subject, String text) {
        Intent intent = IntentUtils.createEmailIntent(to, subject, text);
        // The chooser is titled with the subject and lets the user pick which app sends the mail.
        IntentUtils.startActivitySafely(context, Intent.createChooser(intent, subject));
    }
}
