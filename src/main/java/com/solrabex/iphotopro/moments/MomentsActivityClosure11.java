package com.solrabex.iphotopro.moments;

import android.app.ProgressDialog;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class MomentsActivityClosure11
  implements Runnable
{
  final MomentsActivity activity;
  final ProgressDialog progressDialog;
  final ImageBucket album;

  MomentsActivityClosure11(MomentsActivity paramMomentsActivity, ProgressDialog paramProgressDialog, ImageBucket paramImageBucket)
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
