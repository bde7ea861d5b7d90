/*
 * Progress callback that rewrites the progress dialog's message from the number of processed
 * items.
 */
package com.solrabex.iphotopro.moments;

import android.app.ProgressDialog;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.Callback;

import java.util.Collection;

class TransferProgressCallback
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final Collection items;
  final ProgressDialog progressDialog;
  final String msg;

  TransferProgressCallback(MomentsActivity activity, Collection items, ProgressDialog progressDialog, String msg)
  {
    this.activity = activity;
    this.items = items;
    this.progressDialog = progressDialog;
    this.msg = msg;
  }

  @Override
  public void call(Integer done)
  {
    int total = this.items.size();
    // done is unboxed for the comparison; when it equals the collection size, for example 5 of 5,
    // the almost-done text is shown.
    if (total == done)
    {
      this.progressDialog.setMessage(this.activity.getString(R.string.almost_done));
      return;
    }
    // Shows the next item's number: with 5 items and done 2, the message reads msg followed by
    // 3/5.
    this.progressDialog.setMessage(this.msg + " " + (done + 1) + "/" + total);
  }
}
