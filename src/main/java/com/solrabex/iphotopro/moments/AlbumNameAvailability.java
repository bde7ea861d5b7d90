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

  AlbumNameAvailability(Context context)
  {
    this.context = context;
  }

  @Override
  public Boolean apply(String name)
  {
    // Any name that stripping would alter is rejected, so only an unchanged single folder name
    // reaches the path built below.
    if (!name.equals(AppUtils.stripInvalidChars(name)))
      return false; // the name must be a folder name (no '/', ':', '?'...)
    String path = new File(CommonUtils.getAlbumsDir(), name).getAbsolutePath();
    MediaLibrary library = GalleryManager.getInstance(this.context).getMediaLibrary();
    // With no media library loaded there is nothing to clash with, so every name that passed the
    // character check counts as free.
    if (library == null)
      return true;
    // the name is free when no album exists at that path
    return library.getBucket(path) == null;
  }
}
