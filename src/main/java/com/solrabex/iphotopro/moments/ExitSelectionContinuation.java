/*
 * Continuation that ends the activity's selection mode once the preceding task completes, ignoring
 * its result and returning null.
 */
package com.solrabex.iphotopro.moments;

class ExitSelectionContinuation
  implements bolts.Continuation<Object, Object>
{
  final MomentsActivity activity;

  ExitSelectionContinuation(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Object then(bolts.Task<Object> task)
  {
    this.activity.exitSelection();
    return null;
  }
}
