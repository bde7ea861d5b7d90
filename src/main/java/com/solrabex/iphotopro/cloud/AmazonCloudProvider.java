/*
 * Syncs one linked album folder on the cloud drive with local gallery images: it uploads images
 * into the folder, lists the folder's image nodes, downloads a node into a local file and moves
 * nodes to the trash. Each SDK call gets a new PromiseCallback whose Bolts task is chained to
 * convert the response, so every method returns a task rather than blocking. getComparator
 * supplies SORT_BY_NAME so that remote and local entries are ordered by file name.
 */
package com.solrabex.iphotopro.cloud;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.Context;

import com.amazon.catalog.ListChildrenRequest;
import com.amazon.catalog.ListChildrenResponse;
import com.amazon.catalog.MoveNodeToTrashRequest;
import com.amazon.catalog.Node;
import com.amazon.catalog.ProcessMode;
import com.amazon.catalog.UploadFileRequest;
import com.amazon.catalog.UploadFileResponse;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

public class AmazonCloudProvider extends AbstractSyncManager {
    /**
     * Compares remote and local entries by bare file name using String natural order, so case
     * matters: node "B.jpg" sorts before local "/sd/a.jpg", whose name is "a.jpg", since 'B' <
     * 'a'. Other SyncEntry types throw IllegalArgumentException.
     */
    public static final Ordering<SyncEntry> SORT_BY_NAME =
            Ordering.natural().onResultOf(new com.google.common.base.Function<SyncEntry, Comparable>() {
                @Override
                public Comparable apply(SyncEntry syncEntry) {
                    String name;
                    if (syncEntry instanceof CloudItem) {
                        name = ((CloudItem) syncEntry).getNode().getName();
                    } else if (syncEntry instanceof GalleryImageLink) {
                        GalleryImageLink ref = (GalleryImageLink) syncEntry;
                        name = new File(ref.getImage().path).getName();
                    } else {
                        throw new IllegalArgumentException("Bad type: " + syncEntry);
                    }
                    return name;
                }
            });
    private final com.amazon.clouddrive.AmazonCloudDrive client;

    public AmazonCloudProvider(Context context, AmazonSourceConfig source) {
        super(context, source);
        client = AmazonClientFactory.getAmazonClient(context);
    }

    @Override
    protected Task<String> uploadImage(GalleryImage item) {
        File imageFile = new File(item.path);
        final FileInputStream fileInput;
        try {
            // A missing file fails the returned task instead of throwing.
            fileInput = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            return Task.forError(e);
        }
        final UploadFileRequest source = new UploadFileRequest(imageFile.getName(),
                fileInput, imageFile.length());
        source.setMode(ProcessMode.Deduplication);
        // settings.getType() supplies the parent node id; for an AmazonSourceConfig that is the
        // album folder id, so the upload lands in that folder.
        source.setParents(Arrays.asList(settings.getType()));

        final PromiseCallback uploadCallback =
                new PromiseCallback<>();
        client.uploadFileAsync(source, null, uploadCallback);
        // Resolves to the new node's id; SDK errors and cancellation pass through unchanged.
        return uploadCallback.getResult().onSuccess(new Continuation<UploadFileResponse, String>() {
            @Override
            public String then(Task<UploadFileResponse> task) {
                return task.getResult().getId();
            }
        });
    }

    @Override
    public Task<Void> deleteRemote(RemoteEntry item) {
        CloudItem cloudItem = (CloudItem) item;
        PromiseCallback callback = new PromiseCallback<>();
        // Moves the node to the trash by its id; a RemoteEntry that is not a CloudItem throws
        // ClassCastException at the cast above.
        client.moveNodeToTrashAsync(new MoveNodeToTrashRequest(cloudItem.getKey()), callback);

        return callback.getResult().makeVoid();
    }

    @Override
    public Task<File> downloadRemote(RemoteEntry item) {
        final Node node = ((CloudItem) item).getNode();
        final File file = localFileFor(node.getName());

        final com.google.common.io.Closer closer = com.google.common.io.Closer.create();
        final OutputStream output;
        try {
            // The Closer closes registered streams in reverse order, so the buffer flushes before
            // the file stream closes.
            output = closer.register(new BufferedOutputStream(closer.register(
                    new FileOutputStream(file))));
        } catch (FileNotFoundException e) {
            return Task.forError(e);
        }
        final PromiseCallback callback = new PromiseCallback<>();
        client.downloadFileAsync(new com.amazon.catalog.DownloadFileRequest(node.getId(), output), null, callback);
        Task<Void> respPromise = callback.getResult();
        // continueWith runs after success, failure or cancellation, so the streams are closed in
        // every outcome.
        respPromise.continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                closer.close();
                return null;
            }
        });

        // Only a successful download goes on to fetchLocalFile.
        return respPromise.onSuccessTask(new Continuation<Void, Task<File>>() {
            @Override
            public Task<File> then(Task<Void> task) {
                return fetchLocalFile(file);
            }
        });
    }

    @Override
    public Task<Collection<RemoteEntry>> getRemoteItems() {
        final ListChildrenRequest request = new ListChildrenRequest(settings.getType());
        // The server-side filter keeps only nodes whose content type starts with image.
        request.setFilters("contentProperties.contentType:image*");

        TaskCompletionSource promise = Task.create();
        client.listChildrenAsync(request, new PromiseCallback(promise));

        return promise.getTask().onSuccess(new Continuation<ListChildrenResponse, Collection<RemoteEntry>>() {
            @Override
            public Collection<RemoteEntry> then(Task<ListChildrenResponse> task) {
                ListChildrenResponse results = task.getResult();
                // Lists.transform returns a lazy view that wraps a node in a new CloudItem on each
                // access.
                return Lists.transform(results.getItems(), new com.google.common.base.Function<Node, RemoteEntry>() {
                    @Override
                    public CloudItem apply(Node node) {
                        return new CloudItem(node);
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
