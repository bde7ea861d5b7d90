package com.solrabex.iphotopro.dropbox;

import android.content.Context;

final class DropboxSession$1
  extends com.solrabex.iphotopro.util.LazySingleton<DropboxSession>
{
  @Override
  protected DropboxSession createInstance(Context context)
  {
    return new DropboxSession(context);
  }
}
