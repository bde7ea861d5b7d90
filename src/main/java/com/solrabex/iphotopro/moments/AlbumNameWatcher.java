package com.solrabex.iphotopro.moments;

import android.text.Editable;
import android.text.TextWatcher;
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
  final Function validator;
  final EditText editText;

  AlbumNameWatcher(TextView paramTextView, Button paramButton, Function paramValidator, EditText paramEditText)
  {
    this.infoView = paramTextView;
    this.createButton = paramButton;
    this.validator = paramValidator;
    this.editText = paramEditText;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable != null)
    {
      String str1 = paramEditable.toString().trim();
      if (str1.length() <= 0)
      {
        this.infoView.setVisibility(4);
        this.createButton.setEnabled(false);
      }
      else if (!(Boolean)this.validator.apply(str1))
      {
        String str2 = this.editText.getContext().getString(R.string.the_album_already_exist);
        this.infoView.setText(str2);
        this.infoView.setVisibility(0);
        this.createButton.setEnabled(false);
      }
      else
      {
        this.infoView.setVisibility(4);
        this.createButton.setEnabled(true);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
