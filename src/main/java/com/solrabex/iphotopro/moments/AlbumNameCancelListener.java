package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

final class AlbumNameCancelListener
  implements DialogInterface.OnCancelListener
{
  final bolts.TaskCompletionSource taskCompletionSource;

  AlbumNameCancelListener(bolts.TaskCompletionSource paramTaskCompletionSource)
  {
    this.taskCompletionSource = paramTaskCompletionSource;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.taskCompletionSource.trySetCancelled();
  }
}
