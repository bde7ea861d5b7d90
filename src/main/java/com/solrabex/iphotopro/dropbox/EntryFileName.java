/*
 * Lets DropboxStorage order remote and local entries together, taking a DropboxPhotoItem's entry
 * name or the last part of a GalleryImageLink's image path.
 */
package com.solrabex.iphotopro.dropbox;

import com.solrabex.iphotopro.sync.SyncEntry;
import com.solrabex.iphotopro.linkage.GalleryImageLink;

import java.io.File;

// Sort key: the file name of a remote or local entry
final class EntryFileName
  implements com.google.common.base.Function<SyncEntry, Comparable>
{
  @Override
  public Comparable apply(SyncEntry syncEntry)
  {
    String name;
    if (syncEntry instanceof DropboxPhotoItem)
    {
      name = ((DropboxPhotoItem)syncEntry).getEntry().fileName();
    }
    else
    {
      if (!(syncEntry instanceof GalleryImageLink))
        throw new IllegalArgumentException("Bad type: " + syncEntry);
      // For /sdcard/x/IMG_1.jpg the key is "IMG_1.jpg", the same form as a remote name.
      name = new File(((GalleryImageLink)syncEntry).getImage().path).getName();
    }
    return name;
  }
}
