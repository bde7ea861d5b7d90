package com.solrabex.iphotopro.moments;

import android.view.View;
import android.widget.AdapterView;

class ColorSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MomentsActivity activity;
  final ColorPickerAdapter colorAdapter;

  ColorSelectListener(MomentsActivity paramMomentsActivity, ColorPickerAdapter paramColorPickerAdapter)
  {
    this.activity = paramMomentsActivity;
    this.colorAdapter = paramColorPickerAdapter;
  }

  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ColorDef localColorDef = (ColorDef)colorAdapter.getItem(paramInt);
    this.activity.selectColor(localColorDef);
  }

  @Override
  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
    this.activity.selectColor((ColorDef)null);
  }
}
