package com.solrabex.iphotopro.dropbox;

class DropboxAlbumMapper
  implements com.google.common.base.Function<com.dropbox.client2.e, DropboxAlbum>
{
  @Override
  public DropboxAlbum apply(com.dropbox.client2.e entry)
  {
    return new DropboxAlbum(entry);
  }
}
