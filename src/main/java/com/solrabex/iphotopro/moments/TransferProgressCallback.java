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

  TransferProgressCallback(MomentsActivity paramMomentsActivity, Collection paramCollection, ProgressDialog paramProgressDialog, String paramString)
  {
    this.activity = paramMomentsActivity;
    this.items = paramCollection;
    this.progressDialog = paramProgressDialog;
    this.msg = paramString;
  }

  @Override
  public void call(Integer paramInteger)
  {
    int j = this.items.size();
    if (j == paramInteger.intValue())
    {
      this.progressDialog.setMessage(this.activity.getString(R.string.almost_done));
      return;
    }
    this.progressDialog.setMessage(this.msg + " " + (paramInteger.intValue() + 1) + "/" + j);
  }
}
