/*
 * Creates the DropboxSession on first request for the LazySingleton base; DropboxSession.instance
 * is this object, queried by getInstance.
 */
package com.solrabex.iphotopro.dropbox;

import android.content.Context;

final class DropboxSessionSingleton
  extends com.solrabex.iphotopro.util.LazySingleton<DropboxSession>
{
  @Override
  protected DropboxSession createInstance(Context context)
  {
    return new DropboxSession(context);
  }
}
