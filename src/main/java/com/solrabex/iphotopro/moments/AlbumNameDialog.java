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
  public static bolts.Task<ImageBucket> showCreateAlbumDialog(Context paramContext)
  {
    return promptAlbumName(paramContext, new AlbumNameAvailability(paramContext)).onSuccess(new CreateAlbumContinuation(paramContext));
  }

  public static bolts.Task<String> promptAlbumName(Context paramContext, Function<String, Boolean> validator)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.album_name_dialog, null);
    localBuilder.setView(localView);
    localBuilder.setTitle(R.string.create_album);
    EditText localEditText = (EditText)localView.findViewById(R.id.editText);
    TextView localTextView = (TextView)localView.findViewById(R.id.info);
    bolts.TaskCompletionSource localTaskCompletionSource = bolts.Task.create();
    AlbumNameClickListener clickListener = new AlbumNameClickListener(localTaskCompletionSource, localEditText);
    localBuilder.setPositiveButton(android.R.string.ok, clickListener);
    localBuilder.setNegativeButton(android.R.string.cancel, clickListener);
    localBuilder.setOnCancelListener(new AlbumNameCancelListener(localTaskCompletionSource));
    bindNameValidation(validator, localEditText, localTextView, localBuilder.show().getButton(-1));
    return localTaskCompletionSource.getTask();
  }

  public static void bindNameValidation(Function<String, Boolean> validator, EditText paramEditText, TextView paramTextView, Button paramButton)
  {
    TextWatcher watcher = new AlbumNameWatcher(paramTextView, paramButton, validator, paramEditText);
    paramEditText.addTextChangedListener(watcher);
    watcher.afterTextChanged(paramEditText.getText());
  }
}
