package com.solrabex.iphotopro.facebook;

import android.content.Context;

import com.google.common.base.Function;
import com.e.a.a.b.a_2;
import com.e.a.a.f;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.sync.CloudAlbumSync;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.util.AppUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links local image folders with Facebook albums and creates new albums.
 */
public class FacebookAlbumProvider extends CloudAlbumSync<a_2, FacebookMediaWrapper> {
    public FacebookAlbumProvider(Context context, LinkageManager linkageManager) {
        super("facebook", context, linkageManager, new Function<a_2, FacebookMediaWrapper>() {
            @Override
            public FacebookMediaWrapper apply(a_2 input) {
                return new FacebookMediaWrapper(input);
            }
        }, FacebookMediaWrapper.class);
    }

    @Override
    public bolts.Task<a_2> pickFromList(List<a_2> existing) {
        return AlbumDialogs.showAlbumNameDialogExcluding(context, existing).onSuccessTask(new bolts.Continuation<a_2, bolts.Task<a_2>>() {
            @Override
            public bolts.Task<a_2> then(final bolts.Task<a_2> outerTask) {
                final AtomicBoolean cancelled = new AtomicBoolean(false);
                showProgress(context.getString(R.string.creating_cloud_album), cancelled);
                return AlbumDialogs.loadAlbum(outerTask.getResult(), cancelled);

            }


        }).continueWithTask(new bolts.Continuation<a_2, bolts.Task<a_2>>() {
            @Override
            public bolts.Task<a_2> then(bolts.Task<a_2> task) {
                dismissProgress();
                return task;
            }
        });
    }

    @Override
    protected bolts.Task<List<a_2>> fetchRemoteAlbums(AtomicBoolean isCancelled) {
        FacebookResultCallback<List<a_2>> albumCallback = new FacebookResultCallback<>();
        f.a().a(albumCallback);
        return AppUtils.awaitCancellable(albumCallback.getTask(), isCancelled);

    }

    @Override
    protected Link createLink(ImageBucket bucket, FacebookMediaWrapper cloudAlbum) {
        a_2 wrapped = cloudAlbum.getWrapped();
        return new FacebookAccount(bucket.path, bucket.name, wrapped.a(), wrapped.b(), wrapped.c());

    }

    @Override
    protected bolts.Task<Void> connect() {
        FacebookPermissionCallback permisionCallback = new FacebookPermissionCallback();
        f accessToken = f.a();
        if (accessToken != null) {
            accessToken.a(permisionCallback);

        }
        return permisionCallback.getTask();

    }

    @Override
    public boolean isSignedIn() {
        return f.a().c();
    }

    @Override
    public bolts.Task<Void> signOut() {
        final bolts.TaskCompletionSource completion = bolts.Task.create();
        f
                .a().a(new com.e.a.a.c.d() {

                    @Override
                    public void a() {
                        completion.trySetResult(null);
                    }
                });
        return completion.getTask();
    }


}
