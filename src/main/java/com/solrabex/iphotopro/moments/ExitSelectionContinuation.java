package com.solrabex.iphotopro.moments;

class ExitSelectionContinuation
  implements bolts.Continuation<Object, Object>
{
  final MomentsActivity activity;

  ExitSelectionContinuation(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Object then(bolts.Task<Object> paramTask)
  {
    this.activity.exitSelection();
    return null;
  }
}
