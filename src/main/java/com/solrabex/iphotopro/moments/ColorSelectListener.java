/*
 * Spinner selection handler that forwards the adapter item at the chosen position to the
 * activity's selectColor.
 */
package com.solrabex.iphotopro.moments;

import android.view.View;
import android.widget.AdapterView;

class ColorSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MomentsActivity activity;
  final ColorPickerAdapter colorAdapter;

  ColorSelectListener(MomentsActivity activity, ColorPickerAdapter colorAdapter)
  {
    this.activity = activity;
    this.colorAdapter = colorAdapter;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.selectColor(colorAdapter.getItem(position));
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
    // When the selection is cleared, selectColor receives null, so it must accept null.
    this.activity.selectColor(null);
  }
}
