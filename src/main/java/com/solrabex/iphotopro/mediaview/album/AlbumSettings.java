/*
 * Holds album list preferences: sort order, direction, whether hidden albums show, and flags keyed
 * by album name. getAlbum creates and stores default flags on first lookup, so it never returns
 * null; hasFlaggedAlbum checks only the hidden flag, not starred.
 */
package com.solrabex.iphotopro.mediaview.album;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlbumSettings implements Serializable {
  public SortOrder sortOrder = SortOrder.Date;
  public boolean reversed = false;
  public boolean showHidden = false;
  public Map<String, AlbumFlags> albums = new HashMap<>();

  public AlbumFlags getAlbum(String albumName) {
    AlbumFlags flags = albums.get(albumName);
    if (flags == null) {
      flags = new AlbumFlags();
      albums.put(albumName, flags);
    }
    return flags;
  }

  public boolean hasFlaggedAlbum() {
    for (AlbumFlags flags : albums.values()) {
      if (flags.hidden) {
        return true;
      }
    }
    return false;
  }
}
