/*
 * Album sort keys; AlbumSettings defaults to Date.
 */
package com.solrabex.iphotopro.mediaview.album;

public enum SortOrder {
  Name, Date
}
