package com.solrabex.iphotopro.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.e;
import com.b.a.c.ca;
import com.b.a.c.cr;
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

    private Comparator<? super SyncEntry> comparator = cr.d().b().a(new e<SyncEntry, Comparable>() {
        @Override
        public Comparable a(SyncEntry input) {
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
    public a.i<Void> deleteRemote(final RemoteEntry remote) {
        Callable<a.i<Void>> callable = new Callable<a.i<Void>>() {
            @Override
            public a.i<Void> call() {
                FacebookResultCallback<Void> callback = new
                        FacebookResultCallback<>();
                f.a().c(((FacebookPhoto) remote).getPhoto().a(), callback);
                return callback.getTask();
            }
        };
        return AppUtils.runInBackground(callable);
    }

    @Override
    protected a.i<String> uploadImage(final GalleryImage photo) {
        com.e.a.a.b.e builder = new com.e.a.a.b.e();
        File imageFile = new File(photo.path);
        builder.a(imageFile);
        builder.a(imageFile.getName());
        final d fbPhoto = builder.a();
        return AppUtils.runInBackground(new Callable<a.i<String>>() {

            @Override
            public a.i<String> call() {
                FacebookResultCallback<String> callback = new FacebookResultCallback<String>();

                f.a().a(fbPhoto, settings.a(), callback);
                return callback.getTask();
            }
        });

    }

    @Override
    public a.i<File> downloadRemote(RemoteEntry remote) {
        d photo = ((FacebookPhoto) remote).getPhoto();
        return downloadFile(photo.d(), getFileName(photo));
    }

    @Override
    public a.i<Collection<RemoteEntry>> getRemoteItems() {
        FacebookResultCallback<List<d>> callback = new FacebookResultCallback<List<d>>();
        f
                .a().b(settings.a(), callback);
        return callback.getTask().c(new a.h<List<d>, Collection<RemoteEntry>>() {
            @Override
            public Collection<RemoteEntry> a(a.i<List<d>> task) {
                return ca.a(task.e(), new e<d, RemoteEntry>() {
                    @Override
                    public RemoteEntry a(d input) {
                        FacebookPhoto facebookPhoto = new FacebookPhoto(input);
                        return facebookPhoto;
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
