package com.solrabex.iphotopro.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ImageView;

import com.b.a.a.e;
import com.b.a.c.ca;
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

public abstract class CloudAlbumSync<RemoteAlbum, UIRemoteAlbum extends Bucket> {
    static final String TAG = CloudAlbumSync.class.getSimpleName();
    public Context context;
    Class<UIRemoteAlbum> uiAlbumClass;
    e<RemoteAlbum, UIRemoteAlbum> mapper;
    ProgressDialog progressDialog;
    private final String title;
    private LinkageManager store;

    protected CloudAlbumSync(String title, Context context,  LinkageManager store, e<RemoteAlbum, UIRemoteAlbum> mapper, Class<UIRemoteAlbum> uiAlbumClass) {
        this.title = title;
        this.context = context;
        this.store = store;
        this.mapper = mapper;
        this.uiAlbumClass = uiAlbumClass;
    }

    private a.i<UIRemoteAlbum> buildAlbumChooser(final List<RemoteAlbum> list, final Class<UIRemoteAlbum> type) {
        return AppUtils.runInBackground(new Callable<a.i<UIRemoteAlbum>>() {
            @Override
            public a.i<UIRemoteAlbum> call() {
                BucketSpinnerAdapter adapter = new BucketSpinnerAdapter<UIRemoteAlbum>(context,
                        ca.a(list, mapper),
                        ImageView.ScaleType.FIT_CENTER);
                return AppUtils.showAdapterDialogWithHeader(context, context.getString(R.string.chose_cloud_album), adapter,
                        Dialogs.inflateNewBucketItem(context),
                        new e<Void, a.i<UIRemoteAlbum>>() {
                            @Override
                            public a.i<UIRemoteAlbum> a(Void selected) {
                                return pickFromList(list)
                                        .c(AppUtils.wrapFunction(mapper));
                            }
                        },
                        type);
            }
        });
    }

    private void saveResult(Link link) {
        store.add(link);
        store.start(link);
    }

    public a.i<Link> chooseAlbum() {
        final a.g<ImageBucket> bucketPromise = new a.g<>();
        final a.g<UIRemoteAlbum> albumPromise = new a.g<>();
        return loadAlbumList()
                .d(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        albumPromise.a((UIRemoteAlbum) taskExecutors.e());
                        return Dialogs.loadLocalAlbums(context);
                    }
                })
                .c(new a.h() {
                    @Override
                    public Object a(a.i taskExecutors) {
                        bucketPromise.a((ImageBucket) taskExecutors.e());
                        Link link = decideAction(bucketPromise.a(), albumPromise.a());
                        saveResult(link);
                        return link;
                    }
                });
    }


    public abstract a.i<RemoteAlbum> pickFromList(List<RemoteAlbum> list);

    protected abstract Link decideAction(ImageBucket imageBucket, UIRemoteAlbum uiRemoteAlbum);


    public void showProgress(String text, final AtomicBoolean cancelled) {
        final String message = text;
        a.i.b.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressDialog dialog = ProgressDialog.show(
                            context, "",
                            message, true,
                            true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    cancelled.set(true);
                                    progressDialog = null;
                                }
                            });
                    progressDialog = dialog;
                    progressDialog.setCanceledOnTouchOutside(false);
                } catch (RuntimeException e) {
                    Log.e(TAG, "", e);
                }
            }
        });
    }

    public void dismissProgress() {
        a.i.b.execute(new Runnable() {
            @Override
            public void run() {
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


    protected abstract a.i<Void> connect();

    protected a.i<UIRemoteAlbum> loadAlbumList() {
        return connect().d(new a.h() {
            @Override
            public Object a(a.i taskExecutors) {
                AtomicBoolean canceled = new AtomicBoolean(false);
                showProgress(context.getString(R.string.loading_cloud_albums), canceled);
                return fetchRemoteAlbums(canceled);
            }
        }).b(new a.h() {
            @Override
            public Object a(a.i to) {
                dismissProgress();
                final a.i result;
                if (to.d()) {
                    result = a.i.a(to.f());
                } else if (to.c()) {
                    result = a.i.g();
                } else {
                    List<RemoteAlbum> albums = (List<RemoteAlbum>) to.e();
                    result = buildAlbumChooser(albums, uiAlbumClass);
                }
                return result;
            }
        });
    }

    protected abstract a.i<List<RemoteAlbum>> fetchRemoteAlbums(AtomicBoolean canceled);
    public abstract a.i<Void> signIn();
    public abstract boolean isSignedIn();

    public String getTitle() {
        return title;
    }
}
