/*
 * Maps a string resource id to text via the owner's activity, letting SdcardIssueDialog turn its
 * reason ids into lines.
 */
package com.solrabex.iphotopro.moments;

import com.google.common.base.Function;

class FailReasonStringFunction
  implements Function<Integer, String>
{
  final SdcardIssueDialog owner;

  FailReasonStringFunction(SdcardIssueDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public String apply(Integer stringId)
  {
    return this.owner.activity.getString(stringId);
  }
}
