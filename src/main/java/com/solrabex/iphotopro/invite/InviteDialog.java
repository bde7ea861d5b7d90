/*
 * Builds the invite dialog: a ten-point progress row for accepted invites, a status line about
 * unlocked themes, the invite link (tap to copy) and an Invite button. While the dialog exists it
 * is registered on InviteTracker's event bus and redraws on each InviteTrackerUpdate. It also sets
 * InviteEngager's dialogShowing flag, which holds back the engager's notifications, and clears it
 * in onDestroyView. Copying the link or pressing Invite enables InviteEngager, so later app starts
 * refresh the confirm count.
 */
package com.solrabex.iphotopro.invite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.FeedbackHelper;
import com.solrabex.iphotopro.FotosApp;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ThemedActivity;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.moments.MomentsTheme;

import java.util.Arrays;
import java.util.HashSet;

public class InviteDialog extends DialogFragment {

    private InviteProgressView progressView;
    private TextView themeText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();

        View view = View.inflate(context, R.layout.invite_dialog, null);
        TextView inviteTitle = (TextView) view.findViewById(R.id.inviteTitle);
        TextView inviteMessage = (TextView) view.findViewById(R.id.inviteMessage);
        TextView inviteLink = (TextView) view.findViewById(R.id.inviteLink);
        progressView = (InviteProgressView) view.findViewById(R.id.progressView);
        themeText = (TextView) view.findViewById(R.id.textTheme);

        // The row has ten points; milestones are each theme's accent index plus 10, so the last
        // point is always marked.
        progressView.setPoints(10);
        HashSet<Integer> milestones = Sets.newHashSet(
                Iterables.transform(
                        Arrays.asList(MomentsTheme.values()),
                        new Function<MomentsTheme, Integer>() {
                            @Override
                            public Integer apply(MomentsTheme input) {
                                return input.getAccentIndex();
                            }
                        }));
        milestones.add(10);
        progressView.setMilestones(milestones);

        final InviteTracker tracker = InviteTracker.getInstance(context);
        // Draws from the tracker's current values first, so the dialog is filled in before the
        // refresh at the end of this method reports back.
        renderProgress(tracker);

        String message = context.getString(
                R.string.invite_send_link,
                10);
        inviteMessage.setText(message);

        final String inviteUrl = InviteClient.getInviteUrl();
        // The link is underlined through HTML, and ScrollingMovementMethod lets a URL too long for
        // the view scroll inside it.
        inviteLink.setText(Html.fromHtml(
                "<u>" + inviteUrl + "</u>"));
        inviteLink.setMovementMethod(new ScrollingMovementMethod());
        inviteLink.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ThemedActivity.getTintedDrawable(context, R.drawable.ic_copy_text),
                null);
        inviteLink.setOnClickListener(new TrackedClickListener("invite_link_copy") {
            @Override
            protected void onTrackedClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is returned, nothing is copied, no toast is shown and
                // the engager stays as it was.
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("simple text", inviteUrl);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
                    // Enabling persists the engager's check-on-start flag; this is the same effect
                    // as pressing the Invite button.
                    InviteEngager.getInstance(context).enable();
                }
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.invite, new TrackedDialogClickListener("invite_dialog_invite") {
                    @Override
                    public void onTrackedClick(DialogInterface dialog, int which) {
                        FeedbackHelper.sendInvite(context);
                        InviteEngager.getInstance(context).enable();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Set before the refresh so that an update arriving while the dialog is open does not also
        // raise a notification.
        InviteEngager.getInstance(context).setDialogShowing(true);
        // Registration comes before refreshConfirmCount so that the update the refresh posts
        // reaches this dialog.
        tracker.getBus().register(this);
        tracker.refreshConfirmCount();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration and the showing flag from onCreateDialog; Guava's EventBus keeps
        // registered subscribers, so without this the dismissed fragment would keep getting
        // updates.
        FotosApp app = FotosApp.getInstance();
        InviteTracker.getInstance(app).getBus().unregister(this);
        InviteEngager.getInstance(app).setDialogShowing(false);
    }

    /**
     * The accepted count sets the filled points. The status text is chosen in order: all accepted
     * first, then all coloured themes unlocked, then a count. For example, with 3 unlocked of 5
     * coloured themes the text is invite_themes_unlocked with 3.
     */
    private void renderProgress(InviteTracker tracker) {
        int accepted = tracker.getAccepted();
        progressView.setProgress(accepted);

        String themeTextValue;
        int unlockedCount = tracker.countUnlocked();
        boolean reachedTheEnd = unlockedCount == MomentsTheme.countColored();
        if (tracker.isAllAccepted()) {
            themeTextValue = getString(R.string.invite_upgraded);
        } else if (reachedTheEnd) {
            themeTextValue = getString(R.string.invite_themes_all_unlocked);
        } else {
            themeTextValue = getString(R.string.invite_themes_unlocked, unlockedCount);
        }
        themeText.setText(themeTextValue);
    }


    /**
     * Called by the tracker's bus for each posted InviteTrackerUpdate; the event carries the
     * tracker to read from.
     */
    @Subscribe
    public void onInviteTrackerUpdate(InviteTrackerUpdate event) {
        renderProgress(event.tracker);
    }
}
