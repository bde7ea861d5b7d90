package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;
import android.widget.EditText;

final class AlbumNameClickListener
  implements DialogInterface.OnClickListener
{
  final bolts.TaskCompletionSource taskCompletionSource;
  final EditText editText;

  AlbumNameClickListener(bolts.TaskCompletionSource paramTaskCompletionSource, EditText paramEditText)
  {
    this.taskCompletionSource = paramTaskCompletionSource;
    this.editText = paramEditText;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == -1)
    {
      this.taskCompletionSource.trySetResult(this.editText.getText().toString().trim());
      return;
    }
    this.taskCompletionSource.trySetCancelled();
  }
}
