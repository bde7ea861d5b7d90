package com.solrabex.iphotopro.moments;

import android.app.ProgressDialog;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class TransferDoneAction
  implements Runnable
{
  final MomentsActivity activity;
  final ProgressDialog progressDialog;
  final ImageBucket album;

  TransferDoneAction(MomentsActivity paramMomentsActivity, ProgressDialog paramProgressDialog, ImageBucket paramImageBucket)
  {
    this.activity = paramMomentsActivity;
    this.progressDialog = paramProgressDialog;
    this.album = paramImageBucket;
  }

  @Override
  public void run()
  {
    this.progressDialog.dismiss();
    this.activity.albumsTab.onAlbumOpened(this.album);
  }
}
