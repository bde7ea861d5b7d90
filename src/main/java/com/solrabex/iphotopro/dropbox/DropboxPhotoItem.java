package com.solrabex.iphotopro.dropbox;

import com.dropbox.client2.e;
import com.solrabex.iphotopro.sync.RemoteItem;

public class DropboxPhotoItem
  implements RemoteItem
{
  private e entry;

  public DropboxPhotoItem(e entry)
  {
    this.entry = entry;
  }

  @Override
  public String getPath()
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
