/*
 * Shows the sdcard issue dialog, choosing its content by platform version. On KitKat it offers a
 * web search, feedback and cancel; on every other version it lists the possible reasons, one per
 * line, with feedback and cancel. Each action button gets a tracked listener with its own event
 * name.
 */
package com.solrabex.iphotopro.moments;

import android.app.AlertDialog;
import android.os.Build;

import com.solrabex.iphotopro.R;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.Arrays;

class SdcardIssueDialog
{
  final MomentsActivity activity;

  SdcardIssueDialog(MomentsActivity activity)
  {
    this.activity = activity;
  }

  public void showSdcardIssue()
  {
    // API 19 gets its own explanation dialog
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
    {
      new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.android_sdcard_issue)).setTitle(activity.getString(R.string.it_is_android_issue)).setPositiveButton(activity.getString(R.string.search_google), new SdcardSearchListener(this, "readonly_sdcard_search")).setNeutralButton(R.string.send_feedback, new SdcardIssueFeedbackListener(this, "readonly_feedback")).setNegativeButton(android.R.string.cancel, null).show();
      return;
    }
    // Lists.transform gives a lazy view, so each id becomes text through FailReasonStringFunction
    // as Joiner walks the list; the four lines are then joined with newlines.
    String reasons = Joiner.on('\n').join(Lists.transform(Arrays.asList(R.string.fail_reasons_a, R.string.fail_reasons_b,
        R.string.fail_reasons_c, R.string.fail_reasons_other), new FailReasonStringFunction(this)));
    // A null listener on the cancel button just dismisses the dialog.
    new AlertDialog.Builder(activity).setMessage(reasons).setTitle(activity.getString(R.string.possible_reasons)).setPositiveButton(activity.getString(R.string.send_feedback), new FailReasonsFeedbackListener(this, "readonly_sdcard_feedback")).setNegativeButton(android.R.string.cancel, null).show();
  }
}
