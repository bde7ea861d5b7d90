/*
 * Facebook side of the cloud album sync. It lists the user's albums as FacebookMediaWrapper
 * buckets, creates new albums through AlbumDialogs, and turns a chosen album plus a local image
 * folder into a FacebookAccount link. Sign-in, sign-out and the signed-in check go to the
 * SimpleFacebook singleton, and each async step is exposed as a bolts Task.
 */
package com.solrabex.iphotopro.facebook;

import android.content.Context;

import com.google.common.base.Function;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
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
public class FacebookAlbumProvider extends CloudAlbumSync<Album, FacebookMediaWrapper> {
    public FacebookAlbumProvider(Context context, LinkageManager linkageManager) {
        // Each remote Album is wrapped so the shared sync code can treat it as a Bucket.
        super("facebook", context, linkageManager, new Function<Album, FacebookMediaWrapper>() {
            @Override
            public FacebookMediaWrapper apply(Album input) {
                return new FacebookMediaWrapper(input);
            }
        }, FacebookMediaWrapper.class);
    }

    @Override
    public bolts.Task<Album> createNewAlbum(List<Album> existing) {
        // The continuation runs only if the dialog produced an Album, so a cancelled dialog skips
        // the progress display and the network calls. The cancel flag is shared by the progress
        // display and loadAlbum.
        return AlbumDialogs.showAlbumNameDialogExcluding(context, existing).onSuccessTask(new bolts.Continuation<Album, bolts.Task<Album>>() {
            @Override
            public bolts.Task<Album> then(final bolts.Task<Album> outerTask) {
                final AtomicBoolean cancelled = new AtomicBoolean(false);
                showProgress(context.getString(R.string.creating_cloud_album), cancelled);
                return AlbumDialogs.loadAlbum(outerTask.getResult(), cancelled);

            }


        }).continueWithTask(new bolts.Continuation<Album, bolts.Task<Album>>() {
            @Override
            public bolts.Task<Album> then(bolts.Task<Album> task) {
                // continueWithTask runs for success, failure and cancellation alike, so the
                // progress display is always closed. The task is returned unchanged so the caller
                // sees the real outcome.
                dismissProgress();
                return task;
            }
        });
    }

    @Override
    protected bolts.Task<List<Album>> fetchRemoteAlbums(AtomicBoolean isCancelled) {
        FacebookResultCallback<List<Album>> albumCallback = new FacebookResultCallback<>();
        SimpleFacebook.getInstance().getAlbums(albumCallback);
        // The album list request is wrapped with the caller's cancel flag.
        return AppUtils.awaitCancellable(albumCallback.getTask(), isCancelled);

    }

    @Override
    protected Link createLink(ImageBucket bucket, FacebookMediaWrapper cloudAlbum) {
        Album wrapped = cloudAlbum.getWrapped();
        // The album's id, name and link are stored in the link and read back later as its type,
        // label and icon.
        return new FacebookAccount(bucket.path, bucket.name, wrapped.getId(), wrapped.getName(), wrapped.getLink());

    }

    @Override
    protected bolts.Task<Void> connect() {
        // The returned task finishes when the login callback reports. It fails if any requested
        // permission was rejected.
        FacebookPermissionCallback permissionCallback = new FacebookPermissionCallback();
        SimpleFacebook facebook = SimpleFacebook.getInstance();
        if (facebook != null) {
            facebook.login(permissionCallback);

        }
        return permissionCallback.getTask();

    }

    @Override
    public boolean isSignedIn() {
        return SimpleFacebook.getInstance().isLogin();
    }

    @Override
    public bolts.Task<Void> signOut() {
        final bolts.TaskCompletionSource completion = bolts.Task.create();
        SimpleFacebook
                .getInstance().logout(new com.sromku.simple.fb.listeners.OnLogoutListener() {

                    @Override
                    public void onLogout() {
                        // trySetResult makes a second logout callback harmless, since it does not
                        // throw on a task that is already complete.
                        completion.trySetResult(null);
                    }
                });
        return completion.getTask();
    }


}
