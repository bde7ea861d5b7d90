/*
 * Wraps a Dropbox file entry as a RemoteEntry keyed by its full remote path; DropboxStorage
 * creates these when listing an album and unwraps them to download or sort.
 */
package com.solrabex.iphotopro.dropbox;

import com.dropbox.client2.DropboxAPI.Entry;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class DropboxPhotoItem
  implements RemoteEntry
{
  private Entry entry;

  public DropboxPhotoItem(Entry entry)
  {
    this.entry = entry;
  }

  @Override
  public String getKey()
  {
    return this.entry.path;
  }

  public Entry getEntry()
  {
    return this.entry;
  }

  @Override
  public String toString()
  {
    return "DropboxPhotoItem{node=" + this.entry + '}';
  }
}
