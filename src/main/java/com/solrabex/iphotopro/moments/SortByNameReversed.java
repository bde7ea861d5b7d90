package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.google.common.base.Function;

class SortByNameReversed
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  SortByNameReversed(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void apply(AlbumSettings paramAlbumSettings)
  {
    paramAlbumSettings.sortOrder = SortOrder.Name;
    paramAlbumSettings.reversed = true;
    return null;
  }
}
