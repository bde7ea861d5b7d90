package com.solrabex.iphotopro.sync;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.b.a.a.e;
import com.b.a.a.t;
import com.b.a.c.ca;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.MediaLibrary;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class AbstractSyncManager implements SyncService {
    private static final String TAG = AbstractSyncManager.class.getSimpleName();
    public final Context context;
    public final Link settings;
    final Object lock = new Object();
    private t<SyncTask> filter;

    protected File localFileFor(String fileName) {
        String ensuredFileName = AppUtils.ensureImageExtension(fileName);
        File destDir = new File(settings.getLocalPath());
        String fn = AppUtils.uniqueNameInDir(destDir, ensuredFileName);
        return new File(destDir, fn);
    }

    public AbstractSyncManager(Context context, Link settings) {
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    @Override
    public t<SyncTask> getFilter() {
        if (filter == null) {
            filter = new t<SyncTask>() {
                @Override
                public boolean a(SyncTask input) {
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

    ArrayList<SyncLinkageKey> pendingItems;

    private void saveItem(SyncLinkageKey syncItem) {
        if (syncItem == null) {
            throw new IllegalArgumentException("syncItem cannot be null");
        }
        synchronized (lock) {
            if (pendingItems == null) {
                pendingItems = new ArrayList<SyncLinkageKey>();
            }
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
            if (pendingItems.remove(syncItem)) {
                File file = new File(context.getFilesDir(), cacheFileName());
                AppUtils.saveObjectToFile(pendingItems, file);
            }
        }
    }

    @Override
    public a.i<SyncLinkageKey> execute(final SyncTask task) {
        final SyncAction syncAction = task.getAction();
        final RemoteEntry remoteItem = task.getRemoteItem();
        final LocalEntry localItem = task.getLocalItem();
        switch (syncAction) {
            case Mark: {
                final SyncLinkageKey syncItem = new SyncLinkageKey(remoteItem.getKey(), localItem.getKey());
                saveItem(syncItem);
                return a.i.a(syncItem);
            }
            case Unmark: {
                removeItem(task.syncItem);
                return a.i.a(task.syncItem);
            }
            case DeleteLocal: {
                final GalleryImage galleryImage = ((GalleryImageLink) localItem).getImage();
                return a.i.a(new Callable<Void>() {
                    @Override
                    public Void call() {
                        GalleryManager.getInstance(context).deleteImages(Arrays.asList(galleryImage));
                        return null;
                    }
                }, a.i.b).c(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        removeItem(task.syncItem);
                        return new SyncLinkageKey(null, galleryImage.path);
                    }
                });
            }
            case DeleteRemote: {
                return deleteRemote(remoteItem).c(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        removeItem(task.syncItem);
                        return new SyncLinkageKey(remoteItem.getKey(), null);
                    }
                });
            }
            case AddLocal: {
                return downloadRemote(remoteItem).c(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        File file = (File) taskExecutors.e();
                        SyncLinkageKey syncItem = new SyncLinkageKey(remoteItem.getKey(), GalleryImageLink.baseName(file.getAbsolutePath()));
                        saveItem(syncItem);
                        return syncItem;
                    }
                });
            }
            case AddRemote: {
                final GalleryImage image = ((GalleryImageLink) localItem).getImage();
                return uploadImage(image).c(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        String busket = (String) taskExecutors.e();
                        SyncLinkageKey syncItem = new SyncLinkageKey(busket, GalleryImageLink.baseName(image.path));
                        saveItem(syncItem);
                        return syncItem;
                    }
                });
            }
        }
        throw new UnsupportedOperationException();
    }

    public abstract a.i<File> downloadRemote(RemoteEntry remoteItem);

    protected abstract a.i<String> uploadImage(GalleryImage image);

    public abstract a.i<Void> deleteRemote(RemoteEntry remoteItem);

    public a.i<File> fetchLocalFile(final File file) {

        return GalleryManager.findImageByPath(context, file.getPath())
                .d(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        final GalleryImage image = (GalleryImage) taskExecutors.e();
                        return a.i.a(new Callable<File>() {
                            @Override
                            public File call() {
                                GalleryManager.getInstance(context).hideImages(Arrays.asList(image));
                                return file;
                            }
                        }, a.i.b);
                    }
                });
    }

    public a.i<File> downloadFile(final String url, final String name) {
        return a.i.a(new Callable<File>() {
            @Override
            public File call() {
                File outputFile = localFileFor(name);
                AndroidHttpClient client = AndroidHttpClient.newInstance("fotos");
                com.b.a.f.b closer = com.b.a.f.b.a();
                try {
                    HttpGet getRequest = new HttpGet(url);
                    HttpResponse response = client.execute(getRequest);
                    InputStream is = closer.a(response.getEntity().getContent());
                    FileOutputStream os = closer.a(new FileOutputStream(outputFile));
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int r = is.read(buffer);
                        if (r < 0) {
                            break;
                        }
                        os.write(buffer, 0, r);
                    }
                } catch (Throwable e) {
                    throw closer.a(e);
                } finally {
                    client.close();
                    closer.close();
                }
                return outputFile;
            }
        }).d(new a.h() {
            @Override
            public Object a(a.i taskExecutors) {
                File file = (File) taskExecutors.e();
                return fetchLocalFile(file);
            }
        });
    }

    // Cache file name derived from a hash of the link's local path, name and type.
    public String cacheFileName() {
        Charset utf8 = Charset.forName("utf8");
        return com.b.a.e.h.a()
            .a()
            .a(settings.getLocalPath(), utf8)
            .a(settings.getName(), utf8)
            .a(settings.getType(), utf8)
            .a()
            .toString();
    }

    @Override
    public a.i<Collection<LocalEntry>> getLocalItems() {
        MediaLibrary map = GalleryManager.getInstance(context).getDisplayImages();
        if (map == null) {
            return a.i.a(new Exception("photos not loaded"));
        }
        ImageBucket bucket = map.getBucket(settings.getLocalPath());
        if (bucket == null) {
            return a.i.a(new Exception("bucket cannot be found"));
        }
        List<GalleryImage> images = bucket.images;
        return a.i.a(ca.a(images, new e<GalleryImage, LocalEntry>() {
            @Override
            public LocalEntry a(GalleryImage elem) {
                return new GalleryImageLink(elem);
            }
        }));
    }

    @Override
    public a.i<List<SyncLinkageKey>> getSyncItems() {
        synchronized (lock) {
            if (pendingItems != null) {
                return a.i.a(new ArrayList<SyncLinkageKey>(pendingItems));
            }
        }
        return a.i.a(new Callable<ArrayList<SyncLinkageKey>>() {
            @Override
            public ArrayList<SyncLinkageKey> call() {
                return AppUtils.readObjectFromFile(
                        new File(context.getFilesDir(), cacheFileName()),
                        AppUtils.castClass(ArrayList.class),
                        new e<Void, ArrayList<SyncLinkageKey>>() {
                            @Override
                            public ArrayList<SyncLinkageKey> a(Void x) {
                                return new ArrayList<SyncLinkageKey>();
                            }
                        });
            }
        }).c(new a.h() {
            @Override
            public Object a(a.i taskExecutors) {
                synchronized (lock) {
                    pendingItems = (ArrayList<SyncLinkageKey>) taskExecutors.e();
                    return new ArrayList<SyncLinkageKey>(pendingItems);
                }
            }
        });
    }
}
