/*
 * Guava function that wraps a Dropbox folder entry in a new DropboxAlbum; DropboxAlbumProvider
 * hands it to its base class.
 */
package com.solrabex.iphotopro.dropbox;

class DropboxAlbumMapper
  implements com.google.common.base.Function<com.dropbox.client2.DropboxAPI.Entry, DropboxAlbum>
{
  @Override
  public DropboxAlbum apply(com.dropbox.client2.DropboxAPI.Entry entry)
  {
    return new DropboxAlbum(entry);
  }
}
