/*
 * Keeps one album settings object, read from albums.dat in the app's files directory when the
 * manager is built and written back by save. getInstance goes through a lazy singleton factory;
 * callers change the object from getData in place, then call save to persist it.
 */
package com.solrabex.iphotopro.mediaview.album;

import bolts.Task;

import android.content.Context;

import com.google.common.base.Function;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;

import java.io.File;

public class AlbumManager extends ContextHolder {
  private AlbumSettings data;
  private File file;

  private static final LazySingleton<AlbumManager> FACTORY = new LazySingleton<AlbumManager>() {
    @Override
    protected AlbumManager createInstance(Context context) {
      return new AlbumManager(context);
    }
  };

  AlbumManager(Context context) {
    super(context);
    file = new File(context.getFilesDir(), "albums.dat");
    // The function gives fresh default settings as the fallback; its Void argument is ignored.
    data = AppUtils.readObjectFromFile(file, AlbumSettings.class, new Function<Void, AlbumSettings>() {
      @Override
      public AlbumSettings apply(Void aVoid) {
        return new AlbumSettings();
      }
    });
  }

  public static AlbumManager getInstance(Context context) {
    return FACTORY.get(context);
  }

  public AlbumSettings getData() {
    return data;
  }

  /**
   * Writes the current settings to the same file and returns the asynchronous Task for that write.
   */
  public Task<Object> save() {
    return AppUtils.saveObjectToFile(data, file);
  }
}
