/*
 * Confirmation callback that deletes the captured items through the activity; the which index is
 * ignored, so every call deletes regardless of the choice.
 */
package com.solrabex.iphotopro.moments;

import java.util.Collection;

import com.solrabex.iphotopro.util.Callback;

class DeleteConfirmCallback
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final Collection items;

  DeleteConfirmCallback(MomentsActivity activity, Collection items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void call(Integer which)
  {
    this.activity.deleteItems(this.items);
  }
}
