package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;
import android.widget.EditText;

final class AlbumNameClickListener
  implements DialogInterface.OnClickListener
{
  final a.j taskCompletionSource;
  final EditText editText;

  AlbumNameClickListener(a.j paramTaskCompletionSource, EditText paramEditText)
  {
    this.taskCompletionSource = paramTaskCompletionSource;
    this.editText = paramEditText;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == -1)
    {
      this.taskCompletionSource.a(this.editText.getText().toString().trim());
      return;
    }
    this.taskCompletionSource.b();
  }
}
