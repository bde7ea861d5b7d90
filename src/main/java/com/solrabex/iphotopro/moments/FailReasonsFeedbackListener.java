package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

import com.solrabex.iphotopro.FeedbackHelper;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;

class FailReasonsFeedbackListener extends TrackedDialogClickListener
{
  final SdcardIssueDialog owner;

  FailReasonsFeedbackListener(SdcardIssueDialog paramClosure, String paramString)
  {
    super(paramString);
    this.owner = paramClosure;
  }

  @Override
  public void onTrackedClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FeedbackHelper.sendFeedback(this.owner.activity);
  }
}
