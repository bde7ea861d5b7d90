package com.solrabex.iphotopro.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.e.a.a.b.d;
import com.e.a.a.f;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.sync.AbstractSyncManager;
import com.solrabex.iphotopro.sync.RemoteEntry;
import com.solrabex.iphotopro.sync.SyncEntry;
import com.solrabex.iphotopro.linkage.GalleryImageLink;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.util.AppUtils;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class FacebookService extends AbstractSyncManager {

    private Comparator<? super SyncEntry> comparator = Ordering.natural().nullsFirst().onResultOf(new Function<SyncEntry, Comparable>() {
        @Override
        public Comparable apply(SyncEntry input) {
            if(input instanceof FacebookPhoto) {
                return getFileName(((FacebookPhoto) input).getPhoto());
            } else if(input instanceof GalleryImageLink) {
                GalleryImageLink gil = (GalleryImageLink) input;
                return new File(gil.getImage().path).getName();
            } else {
                throw new IllegalArgumentException("Bad type: " + input);
            }
        }
    });

    public FacebookService(Context applicationContext, Link link) {
        super(applicationContext, link);
    }
    private static String getFileName(d photo) {
        return TextUtils.isEmpty(photo.b()) ? photo.a() + ".jpg" : photo.b();
    }
    @Override
    public bolts.Task<Void> deleteRemote(final RemoteEntry remote) {
        Callable<bolts.Task<Void>> callable = new Callable<bolts.Task<Void>>() {
            @Override
            public bolts.Task<Void> call() {
                FacebookResultCallback<Void> callback = new
                        FacebookResultCallback<>();
                f.a().c(((FacebookPhoto) remote).getPhoto().a(), callback);
                return callback.getTask();
            }
        };
        return AppUtils.runInBackground(callable);
    }

    @Override
    protected bolts.Task<String> uploadImage(final GalleryImage photo) {
        com.e.a.a.b.e builder = new com.e.a.a.b.e();
        File imageFile = new File(photo.path);
        builder.a(imageFile);
        builder.a(imageFile.getName());
        final d fbPhoto = builder.a();
        return AppUtils.runInBackground(new Callable<bolts.Task<String>>() {

            @Override
            public bolts.Task<String> call() {
                FacebookResultCallback<String> callback = new FacebookResultCallback<String>();

                f.a().a(fbPhoto, settings.getType(), callback);
                return callback.getTask();
            }
        });

    }

    @Override
    public bolts.Task<File> downloadRemote(RemoteEntry remote) {
        d photo = ((FacebookPhoto) remote).getPhoto();
        return downloadFile(photo.d(), getFileName(photo));
    }

    @Override
    public bolts.Task<Collection<RemoteEntry>> getRemoteItems() {
        FacebookResultCallback<List<d>> callback = new FacebookResultCallback<List<d>>();
        f
                .a().b(settings.getType(), callback);
        return callback.getTask().onSuccess(new bolts.Continuation<List<d>, Collection<RemoteEntry>>() {
            @Override
            public Collection<RemoteEntry> then(bolts.Task<List<d>> task) {
                return Lists.transform(task.getResult(), new Function<d, RemoteEntry>() {
                    @Override
                    public RemoteEntry apply(d input) {
                        return new FacebookPhoto(input);
                    }
                });

            }
        });

    }

    @Override
    public Comparator<? super SyncEntry> getComparator() {
        return comparator;
    }

}
