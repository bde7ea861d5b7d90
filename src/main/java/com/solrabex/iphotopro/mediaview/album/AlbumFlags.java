/*
 * Serializable per-album hidden and starred flags; both start false.
 */
package com.solrabex.iphotopro.mediaview.album;

import java.io.Serializable;

public class AlbumFlags implements Serializable {
  public boolean hidden = false;
  public boolean starred = false;
}
