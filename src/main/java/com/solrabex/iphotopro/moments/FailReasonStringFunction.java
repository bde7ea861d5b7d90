package com.solrabex.iphotopro.moments;

import com.google.common.base.Function;

class FailReasonStringFunction
  implements Function<Integer, String>
{
  final SdcardIssueDialog owner;

  FailReasonStringFunction(SdcardIssueDialog paramClosure)
  {
    this.owner = paramClosure;
  }

  @Override
  public String apply(Integer paramInteger)
  {
    return this.owner.activity.getString(paramInteger.intValue());
  }
}
