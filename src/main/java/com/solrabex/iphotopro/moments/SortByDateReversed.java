package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.google.common.base.Function;

class SortByDateReversed
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  SortByDateReversed(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void apply(AlbumSettings paramAlbumSettings)
  {
    paramAlbumSettings.sortOrder = SortOrder.Date;
    paramAlbumSettings.reversed = true;
    return null;
  }
}
