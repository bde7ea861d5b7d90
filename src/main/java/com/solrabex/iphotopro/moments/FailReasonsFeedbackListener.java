/*
 * Feedback button listener for the reasons dialog: the event name is handed to the tracked base
 * class, and each click opens feedback through the owner's activity.
 */
package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

import com.solrabex.iphotopro.FeedbackHelper;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;

class FailReasonsFeedbackListener extends TrackedDialogClickListener
{
  final SdcardIssueDialog owner;

  FailReasonsFeedbackListener(SdcardIssueDialog owner, String eventName)
  {
    super(eventName);
    this.owner = owner;
  }

  @Override
  public void onTrackedClick(DialogInterface dialog, int which)
  {
    FeedbackHelper.sendFeedback(this.owner.activity);
  }
}
