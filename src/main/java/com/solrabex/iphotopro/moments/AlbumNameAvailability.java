package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.quadero.util.CommonUtils;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.util.AppUtils;
import com.google.common.base.Function;

import java.io.File;

final class AlbumNameAvailability
  implements Function<String, Boolean>
{
  final Context context;

  AlbumNameAvailability(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public Boolean apply(String paramString)
  {
    if (!paramString.equals(AppUtils.stripInvalidChars(paramString)))
      return Boolean.valueOf(false); // the name must be a folder name (no '/', ':', '?'...)
    File localFile = CommonUtils.getAlbumsDir();
    String str = new File(localFile, paramString).getAbsolutePath();
    MediaLibrary localMediaLibrary = GalleryManager.getInstance(this.context).getMediaLibrary();
    if (localMediaLibrary == null)
      return Boolean.valueOf(true);
    // the name is free when no album exists at that path
    return Boolean.valueOf(localMediaLibrary.getBucket(str) == null);
  }
}
