package com.solrabex.iphotopro.dropbox;

class DropboxAlbumProvider$1
  implements com.b.a.a.e<com.dropbox.client2.e, DropboxAlbum>
{
  @Override
  public DropboxAlbum a(com.dropbox.client2.e entry)
  {
    return new DropboxAlbum(entry);
  }
}
