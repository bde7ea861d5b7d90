package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

import com.solrabex.iphotopro.FeedbackHelper;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;

class SdcardIssueFeedbackListener extends TrackedDialogClickListener
{
  final SdcardIssueDialog owner;

  SdcardIssueFeedbackListener(SdcardIssueDialog paramClosure, String paramString)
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
