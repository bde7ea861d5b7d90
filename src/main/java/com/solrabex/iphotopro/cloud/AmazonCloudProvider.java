package com.solrabex.iphotopro.cloud;

import a.h;
import a.i;
import a.j;

import android.content.Context;

import com.amazon.catalog.m;
import com.amazon.catalog.n;
import com.amazon.catalog.q;
import com.amazon.catalog.s;
import com.amazon.catalog.x;
import com.amazon.catalog.y;
import com.amazon.catalog.z;
import com.b.a.c.ca;
import com.b.a.c.cr;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

public class AmazonCloudProvider extends AbstractSyncManager {
    public static final cr<SyncEntry> SORT_BY_NAME =
            cr.d().a(new com.b.a.a.e<SyncEntry, Comparable>() {
                @Override
                public Comparable a(SyncEntry syncEntry) {
                    String name;
                    if (syncEntry instanceof CloudItem) {
                        name = ((CloudItem) syncEntry).getNode().b();
                    } else if (syncEntry instanceof GalleryImageLink) {
                        GalleryImageLink ref = (GalleryImageLink) syncEntry;
                        name = new File(ref.getImage().path).getName();
                    } else {
                        throw new IllegalArgumentException("Bad type: " + syncEntry);
                    }
                    return name;
                }
            });
    private final com.amazon.a.a_2 client;

    public AmazonCloudProvider(Context context, AmazonSourceConfig source) {
        super(context, source);
        client = AmazonClientFactory.getAmazonClient(context);
    }

    @Override
    protected i<String> uploadImage(GalleryImage item) {
        File imageFile = new File(item.path);
        final FileInputStream fileInput;
        try {
            fileInput = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            return i.a(e);
        }
        final y source = new y(imageFile.getName(),
                fileInput, imageFile.length());
        source.a(x.Deduplication);
        source.a(Arrays.asList(UploadFolder.getId()));

        final PromiseCallback uploadCallback =
                new PromiseCallback<>();
        client.a(source, null, uploadCallback);
        return uploadCallback.getResult().c(new h<z, String>() {
            @Override
            public String a(i<z> task) {
                return task.e().e();
            }
        });
    }

    @Override
    public i<Void> deleteRemote(RemoteItem item) {
        CloudItem cloudItem = (CloudItem) item;
        PromiseCallback callback = new PromiseCallback<>();
        client.a(new q(cloudItem.getKey()), callback);

        return callback.getResult().h();
    }

    @Override
    public i<File> downloadRemote(RemoteItem item) {
        final s treeNode = ((CloudItem) item).getNode();
        final File file = localFileFor(treeNode.b());

        final com.b.a.f.b closer = com.b.a.f.b.a();
        final OutputStream output;
        try {
            output = closer.a(new BufferedOutputStream(closer.a(
                    new FileOutputStream(file))));
        } catch (FileNotFoundException e) {
            return i.a(e);
        }
        final PromiseCallback callback = new PromiseCallback<>();
        client.a(new com.amazon.a.g.g(treeNode.e(), output), null, callback);
        i<Void> respPromise = callback.getResult();
        respPromise.a(new h<Void, Object>() {
            @Override
            public Object a(i<Void> task) {
                closer.close();
                return null;
            }
        });

        return respPromise.d(new h<Void, i<File>>() {
            @Override
            public i<File> a(i<Void> task) {
                return fetchLocalFile(file);
            }
        });
    }

    @Override
    public i<Collection<RemoteItem>> getRemoteItems() {
        final m request = new m(UploadFolder.getId());
        request.a("contentProperties.contentType:image*");

        j promise = i.a();
        client.a(request, new PromiseCallback(promise));

        return promise.a().c(new h<n, Collection<RemoteItem>>() {
            @Override
            public Collection<RemoteItem> a(i<n> task) {
                n results = task.e();
                return ca.a(results.a(), new com.b.a.a.e<s, RemoteItem>() {
                    @Override
                    public CloudItem a(s treeNode) {
                        return new CloudItem(treeNode);
                    }
                });
            }
        });
    }

    @Override
    public Comparator<? super SyncEntry> getComparator() {
        return SORT_BY_NAME;
    }
}
