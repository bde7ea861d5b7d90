/*
 * Button handler shared by both buttons of the album-name dialog: the positive button completes
 * the pending task with the typed name, and any other button cancels it.
 */
package com.solrabex.iphotopro.moments;

import android.content.DialogInterface;
import android.widget.EditText;

final class AlbumNameClickListener
  implements DialogInterface.OnClickListener
{
  final bolts.TaskCompletionSource taskCompletionSource;
  final EditText editText;

  AlbumNameClickListener(bolts.TaskCompletionSource taskCompletionSource, EditText editText)
  {
    this.taskCompletionSource = taskCompletionSource;
    this.editText = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == DialogInterface.BUTTON_POSITIVE)
    {
      // Leading and trailing spaces are trimmed, so "  Trip " yields "Trip".
      this.taskCompletionSource.trySetResult(this.editText.getText().toString().trim());
      return;
    }
    this.taskCompletionSource.trySetCancelled();
  }
}
