/*
 * Connects the CloudAlbumSync base class to Dropbox, where each folder directly under the root
 * counts as an album. connect starts DropboxSession's OAuth flow when no token is stored.
 * fetchRemoteAlbums lists the root folders on the session's single API thread. createNewAlbum asks
 * for a name that no listed album uses and then creates that folder. createLink turns a chosen
 * album into a DropboxSource that records the local bucket and the remote folder path.
 */
package com.solrabex.iphotopro.dropbox;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.dropbox.client2.DropboxAPI.Entry;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.sync.CloudAlbumSync;
import com.solrabex.iphotopro.linkage.LinkageManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class DropboxAlbumProvider extends CloudAlbumSync<Entry, DropboxAlbum>
{
  public DropboxAlbumProvider(Context context, LinkageManager linkageManager)
  {
    // The "dropbox" key is the same one DropboxSource passes to Link.
    super("dropbox", context, linkageManager, new DropboxAlbumMapper(), DropboxAlbum.class);
  }

  private Task<Entry> createAlbum(final String name)
  {
    // The same flag goes to showProgress and to runAsync, tying the progress UI to the wait on the
    // API call.
    AtomicBoolean cancelled = new AtomicBoolean();
    showProgress(this.context.getString(R.string.creating_cloud_album), cancelled);
    Task<Entry> task = DropboxSession.runAsync(new Callable<Entry>()
    {
      @Override
      public Entry call() throws Exception
      {
        // Folder paths are rooted at "/", so the name "Trip" creates "/Trip"; the returned Entry
        // describes the new folder.
        return DropboxSession.getInstance(context).getApi().createFolder("/" + name);
      }
    }, cancelled);
    // continueWith runs after success, failure or cancellation alike, so the progress is dismissed
    // in every case; the original task is returned rather than this continuation, so callers still
    // see its result or error.
    task.continueWith(new Continuation<Entry, Void>()
    {
      @Override
      public Void then(Task<Entry> result)
      {
        dismissProgress();
        return null;
      }
    });
    return task;
  }

  @Override
  public Task<Entry> createNewAlbum(final List<Entry> albums)
  {
    return AlbumNameDialog.promptAlbumName(this.context, new com.google.common.base.Function<String, Boolean>()
    {
      // Accepts a name only if no existing album uses it
      @Override
      public Boolean apply(final String name)
      {
        return Iterables.all(albums, new Predicate<Entry>()
        {
          @Override
          public boolean apply(Entry entry)
          {
            // TextUtils.equals is an exact, case-sensitive comparison, so "trip" does not clash
            // with an existing "Trip".
            return !TextUtils.equals(entry.fileName(), name);
          }
        });
      }
    }).onSuccessTask(new Continuation<String, Task<Entry>>()
    {
      @Override
      public Task<Entry> then(Task<String> task)
      {
        // onSuccessTask skips this step when the name dialog's task fails or is cancelled, so no
        // folder is created without a name.
        return createAlbum(task.getResult());
      }
    });
  }

  @Override
  protected Task<List<Entry>> fetchRemoteAlbums(AtomicBoolean cancelled)
  {
    // Lists.newArrayList copies the lazy filtered view into a list while the code is still on the
    // API thread.
    return DropboxSession.runAsync(new Callable<List<Entry>>()
    {
      @Override
      public List<Entry> call() throws Exception
      {
        // Albums are the folders directly under the root
        return Lists.newArrayList(Iterables.filter(DropboxSession.getInstance(context).getApi().metadata("/", 0, null, true, null).contents, new Predicate<Entry>()
        {
          @Override
          public boolean apply(Entry entry)
          {
            return entry.isDir;
          }
        }));
      }
    }, cancelled);
  }

  @Override
  protected DropboxSource createLink(ImageBucket bucket, DropboxAlbum album)
  {
    Entry entry = album.getEntry();
    // entry.path becomes the remote path and the folder name becomes the label DropboxSource
    // returns; the link string is empty, so getIcon returns "".
    return new DropboxSource(bucket.path, bucket.name, entry.path, entry.fileName(), "");
  }

  @Override
  protected Task<Void> connect()
  {
    DropboxSession dropboxSession = DropboxSession.getInstance(this.context);
    Task<Void> task;
    // With a stored token the task completes at once; otherwise it stays pending until finishAuth
    // invokes the callback set below.
    if (dropboxSession.isLinked())
    {
      task = Task.forResult(null);
    }
    else
    {
      final TaskCompletionSource completion = Task.create();
      dropboxSession.startAuth();
      // The callback completes the task on success and cancels it on failure; setAuthCallback
      // overwrites the field, so a later connect replaces any earlier pending callback.
      dropboxSession.setAuthCallback(new com.google.common.base.Function<Boolean, Void>()
      {
        @Override
        public Void apply(Boolean success)
        {
          if (success)
            completion.setResult(null);
          else
            completion.setCancelled();
          return null;
        }
      });
      task = completion.getTask();
    }
    return task;
  }

  @Override
  public boolean isSignedIn()
  {
    return DropboxSession.getInstance(this.context).isLinked();
  }

  @Override
  public Task<Void> signOut()
  {
    DropboxSession dropboxSession = DropboxSession.getInstance(this.context);
    // Storing "" makes isLinked false, and unlinking the cached API's session means the next
    // connect starts a fresh sign-in.
    dropboxSession.saveToken("");
    dropboxSession.getApi().getSession().unlink();
    return Task.forResult(null);
  }
}
