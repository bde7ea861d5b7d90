/*
 * Positive button listener for the KitKat sdcard dialog: the event name goes to the tracked base
 * class, and each click opens a web search about the Android 4.4 sdcard issue.
 */
package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

import com.quadero.util.CommonUtils;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;

class SdcardSearchListener extends TrackedDialogClickListener
{
  final SdcardIssueDialog owner;

  SdcardSearchListener(SdcardIssueDialog owner, String eventName)
  {
    super(eventName);
    this.owner = owner;
  }

  @Override
  public void onTrackedClick(DialogInterface dialog, int which)
  {
    CommonUtils.openUrl(this.owner.activity, "http://www.google.com/search?q=android+4.4+sdcard");
  }
}
