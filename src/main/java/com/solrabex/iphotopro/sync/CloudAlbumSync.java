/*
 * Guides the user through linking a cloud album to a local image bucket, producing a Link that is
 * stored and started. chooseAlbum connects and fetches remote albums behind a cancellable progress
 * dialog. It then shows a chooser where an album can be picked or created, asks for a local album,
 * and builds the Link with createLink. Subclasses provide connect, fetchRemoteAlbums,
 * createNewAlbum, createLink and sign-in state. mapper turns remote albums into Bucket items for
 * display.
 */
package com.solrabex.iphotopro.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ImageView;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.Dialogs;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.Bucket;
import com.solrabex.iphotopro.mediaview.BucketSpinnerAdapter;
import com.solrabex.iphotopro.mediaview.ImageBucket;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

public abstract class CloudAlbumSync<RemoteAlbum, UIRemoteAlbum extends Bucket> {
    static final String TAG = CloudAlbumSync.class.getSimpleName();
    public Context context;
    Class<UIRemoteAlbum> uiAlbumClass;
    Function<RemoteAlbum, UIRemoteAlbum> mapper;
    /**
     * Written and cleared only inside runnables posted to the UI thread executor, and reset to
     * null on cancel or dismiss.
     */
    ProgressDialog progressDialog;
    private final String title;
    private LinkageManager store;

    protected CloudAlbumSync(String title, Context context,  LinkageManager store, Function<RemoteAlbum, UIRemoteAlbum> mapper, Class<UIRemoteAlbum> uiAlbumClass) {
        this.title = title;
        this.context = context;
        this.store = store;
        this.mapper = mapper;
        this.uiAlbumClass = uiAlbumClass;
    }

    /**
     * Remote albums are mapped lazily through mapper into adapter rows. The header row calls
     * createNewAlbum with the same list and maps its result through mapper, so both paths yield a
     * UIRemoteAlbum.
     */
    private Task<UIRemoteAlbum> buildAlbumChooser(final List<RemoteAlbum> list, final Class<UIRemoteAlbum> type) {
        return AppUtils.runInBackground(new Callable<Task<UIRemoteAlbum>>() {
            @Override
            public Task<UIRemoteAlbum> call() {
                BucketSpinnerAdapter adapter = new BucketSpinnerAdapter<UIRemoteAlbum>(context,
                        Lists.transform(list, mapper),
                        ImageView.ScaleType.FIT_CENTER);
                return AppUtils.showAdapterDialogWithHeader(context, context.getString(R.string.chose_cloud_album), adapter,
                        Dialogs.inflateNewBucketItem(context),
                        new Function<Void, Task<UIRemoteAlbum>>() {
                            @Override
                            public Task<UIRemoteAlbum> apply(Void selected) {
                                return createNewAlbum(list)
                                        .onSuccess(AppUtils.wrapFunction(mapper));
                            }
                        },
                        type);
            }
        });
    }

    private void saveResult(Link link) {
        // The link is added to the store before it is started.
        store.add(link);
        store.start(link);
    }

    public Task<Link> chooseAlbum() {
        // Captures carry each stage's result forward, because a continuation only sees the task
        // directly before it.
        final Capture<ImageBucket> bucketPromise = new Capture<>();
        final Capture<UIRemoteAlbum> albumPromise = new Capture<>();
        return loadAlbumList()
                .onSuccessTask(new Continuation() {
                    @Override
                    public Object then(Task task) {
                        albumPromise.set((UIRemoteAlbum) task.getResult());
                        return Dialogs.loadLocalAlbums(context);
                    }
                })
                .onSuccess(new Continuation() {
                    @Override
                    public Object then(Task task) {
                        bucketPromise.set((ImageBucket) task.getResult());
                        // Only reached when every stage succeeded; a failure or cancellation
                        // anywhere skips createLink and saveResult.
                        Link link = createLink(bucketPromise.get(), albumPromise.get());
                        saveResult(link);
                        return link;
                    }
                });
    }


    public abstract Task<RemoteAlbum> createNewAlbum(List<RemoteAlbum> list);

    protected abstract Link createLink(ImageBucket imageBucket, UIRemoteAlbum uiRemoteAlbum);


    public void showProgress(final String message, final AtomicBoolean cancelled) {
        Task.UI_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is indeterminate and can be cancelled with back; cancelling sets
                    // the flag passed to fetchRemoteAlbums, while touches outside are ignored.
                    progressDialog = ProgressDialog.show(
                            context, "",
                            message, true,
                            true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    cancelled.set(true);
                                    progressDialog = null;
                                }
                            });
                    progressDialog.setCanceledOnTouchOutside(false);
                } catch (RuntimeException e) {
                    Log.e(TAG, "", e);
                }
            }
        });
    }

    public void dismissProgress() {
        Task.UI_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The null check also covers dismiss calls made after a failed connect, when no
                // dialog was shown.
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }
                progressDialog = null;
            }
        });
    }


    protected abstract Task<Void> connect();

    protected Task<UIRemoteAlbum> loadAlbumList() {
        return connect().onSuccessTask(new Continuation() {
            @Override
            public Object then(Task task) {
                // A fresh flag per load, so a cancel from an earlier load does not carry over.
                AtomicBoolean canceled = new AtomicBoolean(false);
                showProgress(context.getString(R.string.loading_cloud_albums), canceled);
                return fetchRemoteAlbums(canceled);
            }
        }).continueWithTask(new Continuation() {
            @Override
            public Object then(Task to) {
                // continueWithTask runs on success, failure and cancellation, so the dialog is
                // dismissed in every case. Errors and cancellations are passed on unchanged rather
                // than opening the chooser.
                dismissProgress();
                final Task result;
                if (to.isFaulted()) {
                    result = Task.forError(to.getError());
                } else if (to.isCancelled()) {
                    result = Task.cancelled();
                } else {
                    List<RemoteAlbum> albums = (List<RemoteAlbum>) to.getResult();
                    result = buildAlbumChooser(albums, uiAlbumClass);
                }
                return result;
            }
        });
    }

    protected abstract Task<List<RemoteAlbum>> fetchRemoteAlbums(AtomicBoolean canceled);
    public abstract Task<Void> signOut();
    public abstract boolean isSignedIn();

    public String getTitle() {
        return title;
    }
}
