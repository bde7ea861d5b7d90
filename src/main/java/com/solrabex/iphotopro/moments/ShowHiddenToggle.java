/*
 * Settings mutator that flips showHidden in the given AlbumSettings in place, so applying it twice
 * restores the original value; it returns null.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.google.common.base.Function;

class ShowHiddenToggle
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  ShowHiddenToggle(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Void apply(AlbumSettings settings)
  {
    settings.showHidden = !settings.showHidden;
    return null;
  }
}
