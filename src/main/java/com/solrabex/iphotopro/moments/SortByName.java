package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.google.common.base.Function;

class SortByName
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  SortByName(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void apply(AlbumSettings paramAlbumSettings)
  {
    paramAlbumSettings.sortOrder = SortOrder.Name;
    paramAlbumSettings.reversed = false;
    return null;
  }
}
