/*
 * Tap handler for the viewer: if the chrome is showing, the toolbar is hidden first, and the
 * chrome is then toggled either way.
 */
package com.solrabex.iphotopro.moments;

import android.view.View;

class ViewerClickListener
  implements View.OnClickListener
{
  final MomentsActivity activity;

  ViewerClickListener(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.chrome.isShowing())
      this.activity.toolbar.setVisibility(View.INVISIBLE);
    this.activity.chrome.toggle();
  }
}
