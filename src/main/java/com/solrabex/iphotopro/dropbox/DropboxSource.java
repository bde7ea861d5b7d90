/*
 * Serializable link from a local bucket to a Dropbox folder. getType returns the remote folder
 * path, getLabel returns the folder name and getIcon returns the link string, and createHandler
 * builds a DropboxStorage that syncs through this link.
 */
package com.solrabex.iphotopro.dropbox;

import android.content.Context;

import com.solrabex.iphotopro.sync.SyncService;
import com.solrabex.iphotopro.linkage.Link;

import java.io.Serializable;

public class DropboxSource extends Link
  implements Serializable
{
  private String id;
  private String link;
  private String path;

  public DropboxSource(String localPath, String localName, String path, String folderName, String link)
  {
    super("dropbox", localPath, localName);
    this.path = path;
    this.id = folderName;
    this.link = link;
  }

  @Override
  public String getType()
  {
    return this.path;
  }

  @Override
  public SyncService createHandler(Context context)
  {
    return new DropboxStorage(context, this);
  }

  @Override
  public String getIcon()
  {
    return this.link;
  }

  @Override
  public String getLabel()
  {
    return this.id;
  }
}
