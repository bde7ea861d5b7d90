/*
 * Links a local image bucket to a remote store. execute turns each SyncTask into a Bolts task that
 * deletes, downloads or uploads an image. It then records or drops the pairing of remote key and
 * local base name. Those pairings are kept in pendingItems, guarded by lock, and every change
 * rewrites a file in the app's files directory named by cacheFileName. getSyncItems loads that
 * file the first time and returns copies afterwards. Subclasses supply downloadRemote, uploadImage
 * and deleteRemote; downloadFile fetches a URL to disk and then registers the file with the
 * gallery.
 */
package com.solrabex.iphotopro.sync;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.google.common.io.Closer;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.MediaLibrary;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public abstract class AbstractSyncManager implements SyncService {
    private static final String TAG = AbstractSyncManager.class.getSimpleName();
    public final Context context;
    public final Link settings;
    /**
     * Guards pendingItems, which is touched both by direct calls and by task continuations.
     */
    final Object lock = new Object();
    private Predicate<SyncTask> filter;

    /**
     * Builds the download target: the name is given an image extension, then passed through
     * AppUtils.uniqueNameInDir for the link's local directory.
     */
    protected File localFileFor(String fileName) {
        String ensuredFileName = AppUtils.ensureImageExtension(fileName);
        File destDir = new File(settings.getLocalPath());
        String fn = AppUtils.uniqueNameInDir(destDir, ensuredFileName);
        return new File(destDir, fn);
    }

    public AbstractSyncManager(Context context, Link settings) {
        // Holding the application context keeps the manager from pinning an Activity passed in by
        // the caller.
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    @Override
    public Predicate<SyncTask> getFilter() {
        // Built on first use and reused afterwards.
        if (filter == null) {
            filter = new Predicate<SyncTask>() {
                @Override
                public boolean apply(SyncTask input) {
                    // Mark and Unmark always pass because they only change the pairing list; every
                    // other action passes only if the link's settings list it.
                    switch (input.action) {
                        case Mark:
                        case Unmark:
                            return true;
                    }
                    return settings.getActions().contains(input.action);
                }
            };
        }
        return filter;
    }

    /**
     * Pairings held in memory; null means not yet loaded, and getSyncItems fills it from the cache
     * file.
     */
    ArrayList<SyncLinkageKey> pendingItems;

    private void saveItem(SyncLinkageKey syncItem) {
        if (syncItem == null) {
            throw new IllegalArgumentException("syncItem cannot be null");
        }
        synchronized (lock) {
            if (pendingItems == null) {
                pendingItems = new ArrayList<SyncLinkageKey>();
            }
            // The item is appended without a duplicate check, then the whole list is rewritten
            // inside the lock so memory and file change together.
            pendingItems.add(syncItem);
            File file = new File(context.getFilesDir(), cacheFileName());
            AppUtils.saveObjectToFile(pendingItems, file);
        }
    }

    private void removeItem(SyncLinkageKey syncItem) {
        synchronized (lock) {
            if (pendingItems == null) {
                pendingItems = new ArrayList<SyncLinkageKey>();
            }
            // Removal goes by SyncLinkageKey equality, and the file is rewritten only when an item
            // was actually removed.
            if (pendingItems.remove(syncItem)) {
                File file = new File(context.getFilesDir(), cacheFileName());
                AppUtils.saveObjectToFile(pendingItems, file);
            }
        }
    }

    /**
     * Mark and Unmark finish at once. The delete actions drop task.syncItem and the add actions
     * record a new pairing, but only in onSuccess continuations, so a failed or cancelled
     * operation leaves the list as it was. Deletes return a key with the deleted side set to null.
     */
    @Override
    public Task<SyncLinkageKey> execute(final SyncTask task) {
        final SyncAction syncAction = task.getAction();
        final RemoteEntry remoteItem = task.getRemoteItem();
        final LocalEntry localItem = task.getLocalItem();
        switch (syncAction) {
            case Mark: {
                final SyncLinkageKey syncItem = new SyncLinkageKey(remoteItem.getKey(), localItem.getKey());
                saveItem(syncItem);
                return Task.forResult(syncItem);
            }
            case Unmark: {
                removeItem(task.syncItem);
                return Task.forResult(task.syncItem);
            }
            case DeleteLocal: {
                // Assumes local entries are GalleryImageLink instances; any other type throws
                // ClassCastException.
                final GalleryImage galleryImage = ((GalleryImageLink) localItem).getImage();
                // The gallery deletion runs on the UI thread executor.
                return Task.call(new Callable<Void>() {
                    @Override
                    public Void call() {
                        GalleryManager.getInstance(context).deleteImages(Arrays.asList(galleryImage));
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR).onSuccess(new Continuation() {
                    @Override
                    public Object then(Task t) {
                        removeItem(task.syncItem);
                        return new SyncLinkageKey(null, galleryImage.path);
                    }
                });
            }
            case DeleteRemote: {
                return deleteRemote(remoteItem).onSuccess(new Continuation() {
                    @Override
                    public Object then(Task t) {
                        removeItem(task.syncItem);
                        return new SyncLinkageKey(remoteItem.getKey(), null);
                    }
                });
            }
            case AddLocal: {
                return downloadRemote(remoteItem).onSuccess(new Continuation() {
                    @Override
                    public Object then(Task t) {
                        File file = (File) t.getResult();
                        // The local side is keyed by the base name of the downloaded file's path,
                        // the same form AddRemote uses for image.path.
                        SyncLinkageKey syncItem = new SyncLinkageKey(remoteItem.getKey(), GalleryImageLink.baseName(file.getAbsolutePath()));
                        saveItem(syncItem);
                        return syncItem;
                    }
                });
            }
            case AddRemote: {
                final GalleryImage image = ((GalleryImageLink) localItem).getImage();
                return uploadImage(image).onSuccess(new Continuation() {
                    @Override
                    public Object then(Task t) {
                        String remoteKey = (String) t.getResult();
                        SyncLinkageKey syncItem = new SyncLinkageKey(remoteKey, GalleryImageLink.baseName(image.path));
                        saveItem(syncItem);
                        return syncItem;
                    }
                });
            }
        }
        // Only reached for an action outside the six handled cases.
        throw new UnsupportedOperationException();
    }

    public abstract Task<File> downloadRemote(RemoteEntry remoteItem);

    protected abstract Task<String> uploadImage(GalleryImage image);

    public abstract Task<Void> deleteRemote(RemoteEntry remoteItem);

    /**
     * Looks the file up in the gallery by path, then adds that image to the GalleryManager on the
     * UI thread and yields the same file; a failed lookup skips the add.
     */
    public Task<File> fetchLocalFile(final File file) {

        return GalleryManager.findImageByPath(context, file.getPath())
                .onSuccessTask(new Continuation() {
                    @Override
                    public Object then(Task task) {
                        final GalleryImage image = (GalleryImage) task.getResult();
                        return Task.call(new Callable<File>() {
                            @Override
                            public File call() {
                                GalleryManager.getInstance(context).addImages(Arrays.asList(image));
                                return file;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                });
    }

    public Task<File> downloadFile(final String url, final String name) {
        // Task.call without an executor runs the download on the Bolts background executor.
        return Task.call(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File outputFile = localFileFor(name);
                AndroidHttpClient client = AndroidHttpClient.newInstance("fotos");
                Closer closer = Closer.create();
                try {
                    HttpGet getRequest = new HttpGet(url);
                    HttpResponse response = client.execute(getRequest);
                    // Any status other than 200 fails the task with the status line as its
                    // message, before the output stream is opened.
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException(response.getStatusLine().toString());
                    }
                    InputStream is = closer.register(response.getEntity().getContent());
                    FileOutputStream os = closer.register(new FileOutputStream(outputFile));
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int r = is.read(buffer);
                        if (r < 0) {
                            break;
                        }
                        os.write(buffer, 0, r);
                    }
                } catch (Throwable e) {
                    // Closer.rethrow records the primary failure, so an exception from closing the
                    // streams in finally is suppressed instead of replacing it.
                    throw closer.rethrow(e);
                } finally {
                    // The HTTP client is closed on both the success and the failure path.
                    client.close();
                    closer.close();
                }
                return outputFile;
            }
        }).onSuccessTask(new Continuation() {
            @Override
            public Object then(Task task) {
                File file = (File) task.getResult();
                return fetchLocalFile(file);
            }
        });
    }

    // Cache file name derived from a hash of the link's local path, name and type.
    public String cacheFileName() {
        // Changing the link's local path, name or type gives a different name, so pairings saved
        // under the old name are no longer found.
        Charset utf8 = Charset.forName("utf8");
        return Hashing.sha256()
            .newHasher()
            .putString(settings.getLocalPath(), utf8)
            .putString(settings.getName(), utf8)
            .putString(settings.getType(), utf8)
            .hash()
            .toString();
    }

    @Override
    public Task<Collection<LocalEntry>> getLocalItems() {
        MediaLibrary map = GalleryManager.getInstance(context).getDisplayImages();
        // Fails rather than returning an empty list when the gallery has not loaded or no bucket
        // matches the local path.
        if (map == null) {
            return Task.forError(new Exception("photos not loaded"));
        }
        ImageBucket bucket = map.getBucket(settings.getLocalPath());
        if (bucket == null) {
            return Task.forError(new Exception("bucket cannot be found"));
        }
        List<GalleryImage> images = bucket.images;
        // Lists.transform returns a lazy view, so each access wraps the image again, and changes
        // to bucket.images show through.
        return Task.forResult(Lists.transform(images, new Function<GalleryImage, LocalEntry>() {
            @Override
            public LocalEntry apply(GalleryImage elem) {
                return new GalleryImageLink(elem);
            }
        }));
    }

    @Override
    public Task<List<SyncLinkageKey>> getSyncItems() {
        synchronized (lock) {
            // Fast path once loaded; callers get a copy so they cannot mutate the shared list.
            if (pendingItems != null) {
                return Task.forResult(new ArrayList<SyncLinkageKey>(pendingItems));
            }
        }
        return Task.call(new Callable<ArrayList<SyncLinkageKey>>() {
            @Override
            public ArrayList<SyncLinkageKey> call() {
                // The file is read on the background executor, outside the lock.
                return AppUtils.readObjectFromFile(
                        new File(context.getFilesDir(), cacheFileName()),
                        AppUtils.castClass(ArrayList.class),
                        new Function<Void, ArrayList<SyncLinkageKey>>() {
                            @Override
                            public ArrayList<SyncLinkageKey> apply(Void x) {
                                return new ArrayList<SyncLinkageKey>();
                            }
                        });
            }
        }).onSuccess(new Continuation() {
            @Override
            public Object then(Task task) {
                // Stores the loaded list so later calls take the fast path, and still returns a
                // copy.
                synchronized (lock) {
                    pendingItems = (ArrayList<SyncLinkageKey>) task.getResult();
                    return new ArrayList<SyncLinkageKey>(pendingItems);
                }
            }
        });
    }
}
