/*
 * Text watcher that rechecks the album name after every edit and sets the dialog's create button
 * and info line to match. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.solrabex.iphotopro.moments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.google.common.base.Function;

final class AlbumNameWatcher
  implements TextWatcher
{
  final TextView infoView;
  final Button createButton;
  final Function<String, Boolean> validator;
  final EditText editText;

  AlbumNameWatcher(TextView infoView, Button createButton, Function<String, Boolean> validator, EditText editText)
  {
    this.infoView = infoView;
    this.createButton = createButton;
    this.validator = validator;
    this.editText = editText;
  }

  @Override
  public void afterTextChanged(Editable text)
  {
    // A null Editable leaves the button and the info line as they were.
    if (text != null)
    {
      // Names are trimmed before checking, so blank input such as three spaces counts as empty and
      // disables the button.
      String name = text.toString().trim();
      if (name.length() <= 0)
      {
        this.infoView.setVisibility(View.INVISIBLE);
        this.createButton.setEnabled(false);
      }
      else if (!this.validator.apply(name))
      {
        // The validator returns only a boolean, so every rejection shows this same message.
        this.infoView.setText(this.editText.getContext().getString(R.string.the_album_already_exist));
        this.infoView.setVisibility(View.VISIBLE);
        this.createButton.setEnabled(false);
      }
      else
      {
        this.infoView.setVisibility(View.INVISIBLE);
        this.createButton.setEnabled(true);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
