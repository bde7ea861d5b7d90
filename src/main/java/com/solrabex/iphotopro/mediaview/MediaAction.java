/*
 * Kinds of media change: add, delete, add album, create folder.
 */
package com.solrabex.iphotopro.mediaview;

public enum MediaAction {
    Add,
    Delete,
    AddAlbum,
    CreateFolder
}
