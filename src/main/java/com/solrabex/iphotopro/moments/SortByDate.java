/*
 * Settings mutator for ascending date order: sortOrder becomes Date and reversed is cleared,
 * overwriting any earlier order; the settings object is edited in place.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.google.common.base.Function;

class SortByDate
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  SortByDate(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Void apply(AlbumSettings settings)
  {
    settings.sortOrder = SortOrder.Date;
    settings.reversed = false;
    return null;
  }
}
