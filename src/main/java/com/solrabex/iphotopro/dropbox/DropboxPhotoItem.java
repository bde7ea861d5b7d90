package com.solrabex.iphotopro.dropbox;

import com.dropbox.client2.e;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class DropboxPhotoItem
  implements RemoteEntry
{
  private e entry;

  public DropboxPhotoItem(e entry)
  {
    this.entry = entry;
  }

  @Override
  public String getKey()
  {
    return this.entry.g;
  }

  public e getEntry()
  {
    return this.entry;
  }

  @Override
  public String toString()
  {
    return "DropboxPhotoItem{node=" + this.entry + '}';
  }
}
