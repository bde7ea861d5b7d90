package com.solrabex.iphotopro.dropbox;

import a.h;
import a.i;
import a.j;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.t;
import com.b.a.c.by;
import com.b.a.c.ca;
import com.dropbox.client2.e;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.sync.CloudAlbumSync;
import com.solrabex.iphotopro.linkage.LinkageManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class DropboxAlbumProvider extends CloudAlbumSync<e, DropboxAlbum>
{
  public DropboxAlbumProvider(Context context, LinkageManager linkageManager)
  {
    super("dropbox", context, linkageManager, new DropboxAlbumProvider$1(), DropboxAlbum.class);
  }

  private i<e> createAlbum(final String name)
  {
    AtomicBoolean cancelled = new AtomicBoolean();
    showProgress(this.context.getString(R.string.creating_cloud_album), cancelled);
    i<e> task = DropboxSession.runAsync(new Callable<e>()
    {
      @Override
      public e call() throws Exception
      {
        return DropboxSession.getInstance(context).getSession().a("/" + name);
      }
    }, cancelled);
    task.a(new h<e, Void>()
    {
      @Override
      public Void a(i<e> result)
      {
        hideProgress();
        return null;
      }
    });
    return task;
  }

  @Override
  public i<e> pickFromList(final List<e> albums)
  {
    return AlbumNameDialog.promptAlbumName(this.context, new com.b.a.a.e<String, Boolean>()
    {
      // Accepts a name only if no existing album uses it
      @Override
      public Boolean a(final String name)
      {
        return by.e(albums, new t<e>()
        {
          @Override
          public boolean a(e entry)
          {
            return !TextUtils.equals(entry.a(), name);
          }
        });
      }
    }).d(new h<String, i<e>>()
    {
      @Override
      public i<e> a(i<String> task)
      {
        return createAlbum(task.e());
      }
    });
  }

  @Override
  protected i<List<e>> fetchRemoteAlbums(AtomicBoolean cancelled)
  {
    return DropboxSession.runAsync(new Callable<List<e>>()
    {
      @Override
      public List<e> call() throws Exception
      {
        // Albums are the folders directly under the root
        return ca.a(by.c(DropboxSession.getInstance(context).getSession().a("/", 0, null, true, null).o, new t<e>()
        {
          @Override
          public boolean a(e entry)
          {
            return entry.d;
          }
        }));
      }
    }, cancelled);
  }

  @Override
  protected DropboxSource decideAction(ImageBucket bucket, DropboxAlbum album)
  {
    e entry = album.getEntry();
    return new DropboxSource(bucket.path, bucket.name, entry.g, entry.a(), "");
  }

  @Override
  protected i<Void> connect()
  {
    DropboxSession dropboxSession = DropboxSession.getInstance(this.context);
    i<Void> task;
    if (dropboxSession.isLinked())
    {
      task = i.a((Void) null);
    }
    else
    {
      final j completion = i.a();
      dropboxSession.startAuth();
      dropboxSession.setAuthCallback(new com.b.a.a.e<Boolean, Void>()
      {
        @Override
        public Void a(Boolean success)
        {
          if (success)
            completion.b((Object) null);
          else
            completion.c();
          return null;
        }
      });
      task = completion.a();
    }
    return task;
  }

  @Override
  public boolean isSignedIn()
  {
    return DropboxSession.getInstance(this.context).isLinked();
  }

  @Override
  public i<Void> signOut()
  {
    DropboxSession dropboxSession = DropboxSession.getInstance(this.context);
    dropboxSession.saveToken("");
    dropboxSession.getSession().a().c();
    return i.a((Void) null);
  }
}
