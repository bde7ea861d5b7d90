package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

final class AlbumNameCancelListener
  implements DialogInterface.OnCancelListener
{
  final a.j taskCompletionSource;

  AlbumNameCancelListener(a.j paramTaskCompletionSource)
  {
    this.taskCompletionSource = paramTaskCompletionSource;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.taskCompletionSource.b();
  }
}
