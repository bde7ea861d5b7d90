/*
 * Wraps one Dropbox folder entry as a Bucket album: the name is the entry's file name, the count
 * is -1, there is no thumbnail, and the video, favorite and hidden flags are all false.
 */
package com.solrabex.iphotopro.dropbox;

import com.dropbox.client2.DropboxAPI.Entry;
import com.solrabex.iphotopro.mediaview.Bucket;

public class DropboxAlbum
  implements Bucket
{
  private Entry entry;

  public DropboxAlbum(Entry entry)
  {
    this.entry = entry;
  }

  @Override
  public int count()
  {
    return -1;
  }

  @Override
  public String getName()
  {
    return this.entry.fileName();
  }

  @Override
  public Object getThumbnail()
  {
    return null;
  }

  @Override
  public boolean hasVideo()
  {
    return false;
  }

  @Override
  public boolean isFavorite()
  {
    return false;
  }

  @Override
  public boolean isHidden()
  {
    return false;
  }

  public Entry getEntry()
  {
    return this.entry;
  }
}
