/*
 * Connects the app to the cloud drive account and manages the album folders that local image
 * buckets link to. Albums are child folders of a top-level folder named "A+ Gallery".
 * fetchRemoteAlbums lists them. createNewAlbum prompts for an unused name, then createAlbum finds
 * or creates that top-level folder under the root and adds the new folder inside it. Every SDK
 * call is bridged to a Bolts task through a new PromiseCallback and passed, with a shared
 * AtomicBoolean cancellation flag, to AppUtils.awaitCancellable. Sign-in state is a boolean in
 * private shared preferences, set by connect after authorization succeeds and cleared by signOut.
 */
package com.solrabex.iphotopro.cloud;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.catalog.ListChildrenRequest;
import com.amazon.catalog.ListChildrenResponse;
import com.amazon.catalog.ListNodesRequest;
import com.amazon.catalog.ListNodesResponse;
import com.amazon.catalog.Node;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.shared.APIListener;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.sync.CloudAlbumSync;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AmazonCloudSource extends CloudAlbumSync<Node, NodeWrapper> {
    private final com.amazon.clouddrive.AmazonCloudDriveClient cloudClient;
    private final AmazonAuthorizationManager authClient;

    public AmazonCloudSource(Context context, LinkageManager linkageManager) {
        // Registers under the key "amazon", the same one AmazonSourceConfig passes for its links,
        // and wraps each fetched folder node in a NodeWrapper so it can be shown as a Bucket.
        super("amazon", context, linkageManager, new com.google.common.base.Function<Node, NodeWrapper>() {
            @Override
            public NodeWrapper apply(Node bucket) {
                return new NodeWrapper(bucket);
            }
        }, NodeWrapper.class);
        cloudClient = AmazonClientFactory.getAmazonClient(context);
        authClient = new AmazonAuthorizationManager(context, Bundle.EMPTY);
    }

    private Task<List<Node>> fetchNodes(ListChildrenRequest request, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        cloudClient.listChildrenAsync(request, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).onSuccess(
            new Continuation<ListChildrenResponse, List<Node>>() {
                @Override
                public List<Node> then(Task<ListChildrenResponse> task) {
                    return task.getResult().getItems();
                }
            }
        );
    }

    private Task<Node> findFirstNode(ListNodesRequest request, AtomicBoolean cancelled) {
        return queryNodes(request, cancelled).onSuccess(new Continuation<List<Node>, Node>() {
            @Override
            public Node then(Task<List<Node>> task) {
                List<Node> nodes = task.getResult();
                // An empty result makes get(0) throw IndexOutOfBoundsException, which onSuccess
                // turns into a failed task; with several matches only the first is used.
                return nodes.get(0);
            }
        });
    }

    private Task<Node> createAlbum(final String name) {
        final AtomicBoolean cancelled = new AtomicBoolean();
        // The flag given to showProgress is threaded through every request below, so setting it
        // once affects the whole chain.
        showProgress(context.getString(R.string.creating_cloud_album), cancelled);

        Task<Node> result = findAlbumNodes(cancelled).onSuccessTask(new Continuation<List<Node>, Task<Node>>() {
            @Override
            public Task<Node> then(Task<List<Node>> nodesPromise) {
                List<Node> nodes = nodesPromise.getResult();
                // Reuses the first existing "A+ Gallery" folder; only when none exists is one
                // created under the root node, so a later call finds it instead of creating
                // another.
                if (!nodes.isEmpty()) {
                    return Task.forResult(nodes.get(0));
                }
                return findRootNode(cancelled).onSuccessTask(new Continuation<Node, Task<Node>>() {
                    @Override
                    public Task<Node> then(Task<Node> rootPromise) {
                        Node root = rootPromise.getResult();
                        return createFolder(root.getId(), "A+ Gallery", cancelled);
                    }
                });
            }
        }).onSuccessTask(new Continuation<Node, Task<Node>>() {
            @Override
            public Task<Node> then(Task<Node> folderRootPromise) {
                Node folderRoot = folderRootPromise.getResult();
                // Whichever path produced the top-level folder, the album folder named by the user
                // is created inside it.
                return createFolder(folderRoot.getId(), name, cancelled);
            }
        });

        // continueWith runs on success, failure and cancellation alike, so the progress indicator
        // is dismissed in every outcome.
        result.continueWith(new Continuation<Node, Object>() {
            @Override
            public Object then(Task<Node> task) {
                dismissProgress();
                return null;
            }
        });
        return result;
    }

    final Task<Node> createFolder(String parentId, String name, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        // Creates a node of kind FOLDER whose only parent is parentId.
        final com.amazon.catalog.CreateNodeRequest value = new com.amazon.catalog.CreateNodeRequest(name, "FOLDER");
        value.setParents(Arrays.asList(parentId));
        cloudClient.createNodeAsync(value, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).continueWith(AppUtils.wrapFunction(AppUtils.identityFunction()));
    }

    private Task<List<Node>> queryNodes(ListNodesRequest request, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        cloudClient.listNodesAsync(request, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).onSuccess(
                new Continuation<ListNodesResponse, List<Node>>() {
                    @Override
                    public List<Node> then(Task<ListNodesResponse> task) {
                        return task.getResult().getItems();
                    }
                }
        );
    }

    final Task<Node> findRootNode(AtomicBoolean cancelled) {
        ListNodesRequest request = new ListNodesRequest();
        // The account's root folder is taken as the first node whose isRoot property is true.
        request.setFilters("isRoot:true");
        return findFirstNode(request, cancelled);
    }

    private Task<List<Node>> findAlbumNodes(AtomicBoolean cancelled) {
        ListNodesRequest request = new ListNodesRequest();
        // Matches the folder name "A+ Gallery"; the plus and the space are backslash-escaped in
        // the filter syntax.
        request.setFilters("name:A\\+\\ Gallery");
        return queryNodes(request, cancelled);
    }

    private boolean isAuthenticated() {
        // Reads the flag that setAuthenticated writes; it defaults to false when nothing has been
        // stored.
        return context.getSharedPreferences("Amazon Cloud Drive", Context.MODE_PRIVATE).getBoolean("authenticated", false);
    }

    @Override
    public Task<Node> createNewAlbum(final List<Node> items) {
        return AlbumNameDialog.promptAlbumName(context, new com.google.common.base.Function<String, Boolean>() {
            @Override
            public Boolean apply(final String value) {
                // True only if no existing album has exactly this name: with existing albums
                // "Trips" and "Pets", "Pets" yields false and "pets" yields true. TextUtils.equals
                // also treats two nulls as equal.
                return Iterables.all(items, new Predicate<Node>() {
                    @Override
                    public boolean apply(Node item) {
                        return !TextUtils.equals(item.getName(), value);
                    }
                });
            }
        }).onSuccessTask(new Continuation<String, Task<Node>>() {
            @Override
            public Task<Node> then(Task<String> task) {
                // Runs only after a name is returned; an error or cancellation from the dialog
                // skips album creation.
                return createAlbum(task.getResult());
            }
        });
    }

    @Override
    protected Task<List<Node>> fetchRemoteAlbums(final AtomicBoolean cancelled) {
        return findAlbumNodes(cancelled).onSuccessTask(new Continuation<List<Node>, Task<List<Node>>>() {
            @Override
            public Task<List<Node>> then(
                    Task<List<Node>> nodesPromise) {

                List<Node> nodes = nodesPromise.getResult();
                // With no top-level gallery folder there are no albums, so an empty list is
                // returned without another request.
                if (nodes.isEmpty()) {
                    return Task.forResult(Arrays.asList(new Node[0]));
                }

                String parentId = nodes.get(0).getId();
                ListChildrenRequest request = new ListChildrenRequest(parentId);
                // Only folder children count as albums; image files directly inside the gallery
                // folder are excluded.
                request.setFilters("kind:FOLDER");
                return fetchNodes(request, cancelled);
            }
        });
    }

    @Override
    protected AmazonSourceConfig createLink(ImageBucket bucket, NodeWrapper album) {
        Node node = album.getNode();
        // The folder's id, name and temporary link become the link's type, label and icon, as
        // AmazonSourceConfig's getters return them.
        return new AmazonSourceConfig(bucket.path, bucket.name, node.getId(), node.getName(), node.getTempLink());
    }

    public void setAuthenticated(boolean authenticated) {
        // apply() commits asynchronously, so the call returns before the preference reaches disk.
        context.getSharedPreferences("Amazon Cloud Drive", Context.MODE_PRIVATE).edit().putBoolean("authenticated", authenticated).apply();
    }

    @Override
    protected Task<Void> connect() {
        Task result;
        // With the stored flag set, the task completes at once and the authorization manager is
        // not contacted.
        if (isAuthenticated()) {
            result = Task.forResult(null);
        } else {
            final TaskCompletionSource completion = Task.create();
            // Each listener callback settles the completion source once: success with null, an
            // AuthError as the task error, or cancellation.
            authClient.authorize(AuthScopes.SCOPES, Bundle.EMPTY, new AuthorizationListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    completion.setResult(null);
                }

                @Override
                public void onError(AuthError error) {
                    completion.setError(error);
                }

                @Override
                public void onCancel(Bundle bundle) {
                    completion.setCancelled();
                }
            });
            result = completion.getTask();
            // Remember the login only once authorization has succeeded
            result.onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) {
                    setAuthenticated(true);
                    return null;
                }
            });
        }
        return result;
    }

    @Override
    public boolean isSignedIn() {
        // Reports only the locally stored flag; no request checks the authorization with the
        // server.
        return isAuthenticated();
    }

    @Override
    public Task<Void> signOut() {
        final TaskCompletionSource completion = Task.create();
        // The flag is cleared only when clearing the authorization state succeeds; on error it
        // stays set and the task fails with the AuthError.
        authClient.clearAuthorizationState(new APIListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                setAuthenticated(false);
                completion.setResult(null);
            }

            @Override
            public void onError(AuthError error) {
                completion.setError(error);
            }
        });
        return completion.getTask();
    }
}
