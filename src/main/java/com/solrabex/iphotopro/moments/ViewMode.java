/*
 * Lists three view modes, each usable wherever a MomentsMode is expected.
 */
package com.solrabex.iphotopro.moments;

public enum ViewMode
  implements MomentsMode
{
  AlbumList, AlbumDetail, Unkown;
}
