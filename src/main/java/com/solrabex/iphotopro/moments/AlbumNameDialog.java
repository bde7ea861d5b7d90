/*
 * Builds the create-album prompt and bridges it into Bolts tasks. promptAlbumName inflates the
 * dialog and wires one click listener to both buttons and a cancel listener to a shared
 * TaskCompletionSource. It then returns that source's task, which ends with the trimmed name or as
 * cancelled. showCreateAlbumDialog chains album creation onto that task with onSuccess, so a
 * cancelled prompt creates nothing. bindNameValidation keeps the create button's enabled state in
 * step with the validator.
 */
package com.solrabex.iphotopro.moments;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.google.common.base.Function;

public class AlbumNameDialog
{
  public static bolts.Task<ImageBucket> showCreateAlbumDialog(Context context)
  {
    return promptAlbumName(context, new AlbumNameAvailability(context)).onSuccess(new CreateAlbumContinuation(context));
  }

  public static bolts.Task<String> promptAlbumName(Context context, Function<String, Boolean> validator)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = LayoutInflater.from(context).inflate(R.layout.album_name_dialog, null);
    builder.setView(view);
    builder.setTitle(R.string.create_album);
    EditText editText = (EditText)view.findViewById(R.id.editText);
    TextView infoView = (TextView)view.findViewById(R.id.info);
    bolts.TaskCompletionSource taskCompletionSource = bolts.Task.create();
    AlbumNameClickListener clickListener = new AlbumNameClickListener(taskCompletionSource, editText);
    builder.setPositiveButton(android.R.string.ok, clickListener);
    builder.setNegativeButton(android.R.string.cancel, clickListener);
    builder.setOnCancelListener(new AlbumNameCancelListener(taskCompletionSource));
    // getButton only returns the button once the dialog is shown, so validation is bound after
    // show().
    bindNameValidation(validator, editText, infoView, builder.show().getButton(AlertDialog.BUTTON_POSITIVE));
    return taskCompletionSource.getTask();
  }

  public static void bindNameValidation(Function<String, Boolean> validator, EditText editText, TextView infoView, Button createButton)
  {
    TextWatcher watcher = new AlbumNameWatcher(infoView, createButton, validator, editText);
    editText.addTextChangedListener(watcher);
    // Runs the check once for the current text, so the button state matches it before any typing.
    watcher.afterTextChanged(editText.getText());
  }
}
