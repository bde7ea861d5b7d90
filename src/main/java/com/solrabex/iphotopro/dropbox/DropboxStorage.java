/*
 * Syncs one local album with one Dropbox folder for AbstractSyncManager. The folder is "/" plus
 * settings.getLabel(). Listing images, uploading, downloading and deleting each run as a task on
 * the DropboxSession executor. Upload and download streams are opened on the calling thread, so a
 * missing or unopenable file fails at once, and the Closer closes them on the API thread after the
 * request. getComparator returns SORT_ORDER, which orders remote and local entries by file name.
 */
package com.solrabex.iphotopro.dropbox;

import bolts.Continuation;
import bolts.Task;

import android.content.Context;

import com.quadero.util.MimeUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.io.Closer;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.sync.AbstractSyncManager;
import com.solrabex.iphotopro.sync.RemoteEntry;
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
  /**
   * Natural String order is case-sensitive, so "B.jpg" sorts before "a.jpg"; an entry of an
   * unsupported type makes EntryFileName throw.
   */
  public static final Ordering<SyncEntry> SORT_ORDER = Ordering.natural().onResultOf(new EntryFileName());

  public DropboxStorage(Context context, DropboxSource source)
  {
    super(context, source);
  }

  @Override
  public Task<Void> deleteRemote(final RemoteEntry item)
  {
    return Task.call(new Callable<Void>()
    {
      @Override
      public Void call() throws Exception
      {
        // For a DropboxPhotoItem the key is its full remote path.
        DropboxSession.getInstance(context).getApi().delete(item.getKey());
        return null;
      }
    }, DropboxSession.executor);
  }

  @Override
  protected Task<String> uploadImage(GalleryImage image)
  {
    // Only the file's name goes into the remote path, e.g. /sdcard/x/IMG_1.jpg becomes
    // "/Trip/IMG_1.jpg" when the label is "Trip".
    final File file = new File(image.path);
    final Closer closer = Closer.create();
    final FileInputStream stream;
    try
    {
      stream = closer.register(new FileInputStream(file));
    }
    catch (FileNotFoundException ex)
    {
      // A missing local file fails the task without any network request.
      return Task.forError(ex);
    }
    return Task.call(new Callable<String>()
    {
      @Override
      public String call() throws Exception
      {
        try
        {
          // Upload into the album folder and return the remote path
          return DropboxSession.getInstance(context).getApi()
              .putFile("/" + settings.getLabel() + "/" + file.getName(), stream, file.length(), null, null).path;
        }
        finally
        {
          // Closing in finally releases the input stream whether or not the upload succeeds.
          closer.close();
        }
      }
    }, DropboxSession.executor);
  }

  @Override
  public Task<File> downloadRemote(RemoteEntry item)
  {
    // The cast requires an item from getRemoteItems; any other RemoteEntry throws
    // ClassCastException here.
    final com.dropbox.client2.DropboxAPI.Entry entry = ((DropboxPhotoItem)item).getEntry();
    // Opening the FileOutputStream below creates or truncates this file before the download
    // starts.
    final File localFile = localFileFor(entry.fileName());
    final Closer closer = Closer.create();
    final OutputStream stream;
    try
    {
      // The Closer closes streams in reverse registration order, so the buffer is flushed and
      // closed before the file stream.
      stream = closer.register(new BufferedOutputStream(closer.register(new FileOutputStream(localFile))));
    }
    catch (FileNotFoundException ex)
    {
      return Task.forError(ex);
    }
    return Task.call(new Callable<Void>()
    {
      @Override
      public Void call() throws Exception
      {
        try
        {
          DropboxSession.getInstance(context).getApi().getFile(entry.path, null, stream, null);
        }
        finally
        {
          // Closing here flushes the buffered bytes before fetchLocalFile reads the file.
          closer.close();
        }
        return null;
      }
    }, DropboxSession.executor).onSuccessTask(new Continuation<Void, Task<File>>()
    {
      @Override
      public Task<File> then(Task<Void> task)
      {
        // Runs only when the download succeeded; an error passes through without calling
        // fetchLocalFile.
        return fetchLocalFile(localFile);
      }
    });
  }

  @Override
  public Task<Collection<RemoteEntry>> getRemoteItems()
  {
    return Task.call(new Callable<Collection<RemoteEntry>>()
    {
      @Override
      public Collection<RemoteEntry> call() throws Exception
      {
        // Lists one level of the album folder and copies the filtered, wrapped view into a list
        // while still on the API thread.
        return Lists.newArrayList(Iterables.transform(Iterables.filter(DropboxSession.getInstance(context).getApi()
            .metadata("/" + settings.getLabel(), 0, null, true, null).contents, new Predicate<com.dropbox.client2.DropboxAPI.Entry>()
        {
          // Only image files are synced
          @Override
          public boolean apply(com.dropbox.client2.DropboxAPI.Entry entry)
          {
            // A path the guesser doesn't recognise yields null and is skipped; "image/png" passes,
            // but "video/mp4" does not.
            String mimeType = MimeUtils.guessMimeType(entry.path);
            return mimeType != null && mimeType.startsWith("image/");
          }
        }), new com.google.common.base.Function<com.dropbox.client2.DropboxAPI.Entry, RemoteEntry>()
        {
          @Override
          public RemoteEntry apply(com.dropbox.client2.DropboxAPI.Entry entry)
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
