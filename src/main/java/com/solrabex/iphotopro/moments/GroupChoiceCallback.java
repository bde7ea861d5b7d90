/*
 * Turns a group choice into a boolean: index 0 calls onGroupChoice with true, and any other index
 * calls it with false, so 1 gives false.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.util.Callback;

class GroupChoiceCallback
  implements Callback<Integer>
{
  final MomentsActivity activity;
  final MediaGroup group;

  GroupChoiceCallback(MomentsActivity activity, MediaGroup group)
  {
    this.activity = activity;
    this.group = group;
  }

  @Override
  public void call(Integer which)
  {
    this.activity.onGroupChoice(this.group, which == 0);
  }
}
