/*
 * Runnable that ends a transfer: it dismisses the progress dialog and then opens the target album
 * in the albums tab. The dialog and the album are fixed when the action is built.
 */
package com.solrabex.iphotopro.moments;

import android.app.ProgressDialog;

import com.solrabex.iphotopro.mediaview.ImageBucket;

class TransferDoneAction
  implements Runnable
{
  final MomentsActivity activity;
  final ProgressDialog progressDialog;
  final ImageBucket album;

  TransferDoneAction(MomentsActivity activity, ProgressDialog progressDialog, ImageBucket album)
  {
    this.activity = activity;
    this.progressDialog = progressDialog;
    this.album = album;
  }

  @Override
  public void run()
  {
    this.progressDialog.dismiss();
    this.activity.albumsTab.onAlbumOpened(this.album);
  }
}
