/*
 * Cancels the album-name dialog's pending task when the dialog is cancelled; trySetCancelled does
 * nothing if a button already completed the task.
 */
package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;

final class AlbumNameCancelListener
  implements DialogInterface.OnCancelListener
{
  final bolts.TaskCompletionSource taskCompletionSource;

  AlbumNameCancelListener(bolts.TaskCompletionSource taskCompletionSource)
  {
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    this.taskCompletionSource.trySetCancelled();
  }
}
