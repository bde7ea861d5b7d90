package com.solrabex.iphotopro.dropbox;

import a.h;
import a.i;

import android.content.Context;

import com.quadero.util.MimeUtils;
import com.b.a.a.t;
import com.b.a.c.by;
import com.b.a.c.ca;
import com.b.a.c.cr;
import com.b.a.f.b;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.sync.AbstractSyncManager;
import com.solrabex.iphotopro.sync.RemoteItem;
import com.solrabex.iphotopro.sync.SyncEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.Callable;

public class DropboxStorage extends AbstractSyncManager
{
  public static final cr<SyncEntry> SORT_ORDER = cr.d().a(new DropboxStorage$1());

  public DropboxStorage(Context context, DropboxSource source)
  {
    super(context, source);
  }

  @Override
  public i<Void> deleteRemote(final RemoteItem item)
  {
    return i.a(new Callable<Void>()
    {
      @Override
      public Void call() throws Exception
      {
        DropboxSession.getInstance(context).getSession().b(item.getPath());
        return null;
      }
    }, DropboxSession.executor);
  }

  @Override
  protected i<String> uploadImage(GalleryImage image)
  {
    final File file = new File(image.path);
    final b closer = b.a();
    final FileInputStream stream;
    try
    {
      stream = closer.a(new FileInputStream(file));
    }
    catch (FileNotFoundException ex)
    {
      return i.a(ex);
    }
    return i.a(new Callable<String>()
    {
      @Override
      public String call() throws Exception
      {
        try
        {
          // Upload into the album folder and return the remote path
          return DropboxSession.getInstance(context).getSession()
              .a("/" + link.getLabel() + "/" + file.getName(), stream, file.length(), null, null).g;
        }
        finally
        {
          closer.close();
        }
      }
    }, DropboxSession.executor);
  }

  @Override
  public i<File> downloadRemote(RemoteItem item)
  {
    final com.dropbox.client2.e entry = ((DropboxPhotoItem)item).getEntry();
    final File localFile = localFileFor(entry.a());
    final b closer = b.a();
    final OutputStream stream;
    try
    {
      stream = closer.a(new BufferedOutputStream(closer.a(new FileOutputStream(localFile))));
    }
    catch (FileNotFoundException ex)
    {
      return i.a(ex);
    }
    return i.a(new Callable<Void>()
    {
      @Override
      public Void call() throws Exception
      {
        try
        {
          DropboxSession.getInstance(context).getSession().a(entry.g, null, stream, null);
        }
        finally
        {
          closer.close();
        }
        return null;
      }
    }, DropboxSession.executor).d(new h<Void, i<File>>()
    {
      @Override
      public i<File> a(i<Void> task)
      {
        return completeDownload(localFile);
      }
    });
  }

  @Override
  public i<Collection<RemoteItem>> getRemoteItems()
  {
    return i.a(new Callable<Collection<RemoteItem>>()
    {
      @Override
      public Collection<RemoteItem> call() throws Exception
      {
        return ca.a(by.a(by.c(DropboxSession.getInstance(context).getSession()
            .a("/" + link.getLabel(), 0, null, true, null).o, new t<com.dropbox.client2.e>()
        {
          // Only image files are synced
          @Override
          public boolean a(com.dropbox.client2.e entry)
          {
            String mimeType = MimeUtils.guessMimeType(entry.g);
            return mimeType != null && mimeType.startsWith("image/");
          }
        }), new com.b.a.a.e<com.dropbox.client2.e, RemoteItem>()
        {
          @Override
          public RemoteItem a(com.dropbox.client2.e entry)
          {
            return new DropboxPhotoItem(entry);
          }
        }));
      }
    }, DropboxSession.executor);
  }

  @Override
  public Comparator<? super SyncEntry> getComparator()
  {
    return SORT_ORDER;
  }
}
