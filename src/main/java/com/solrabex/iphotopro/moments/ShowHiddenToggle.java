package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.google.common.base.Function;

class ShowHiddenToggle
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  ShowHiddenToggle(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public Void apply(AlbumSettings paramAlbumSettings)
  {
    paramAlbumSettings.showHidden = !paramAlbumSettings.showHidden;
    return null;
  }
}
