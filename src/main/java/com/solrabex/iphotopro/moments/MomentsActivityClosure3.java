package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.google.common.base.Function;

class MomentsActivityClosure3
  implements Function<AlbumSettings, Void>
{
  final MomentsActivity activity;

  MomentsActivityClosure3(MomentsActivity paramMomentsActivity)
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
