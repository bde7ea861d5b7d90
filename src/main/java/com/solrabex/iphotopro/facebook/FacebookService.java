/*
 * Syncs one linked local folder with one Facebook album. The album is identified by
 * settings.getType(). It lists the album's photos as FacebookPhoto entries, uploads local images
 * to it, downloads and deletes remote photos, and gives a comparator that matches local and remote
 * entries by file name. Network calls go through the SimpleFacebook singleton, and their callbacks
 * become bolts Tasks.
 */
package com.solrabex.iphotopro.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Photo;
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

    /**
     * Both sides are ordered by a file name. A remote photo uses getFileName, and a local
     * GalleryImageLink uses the last part of its path, so an uploaded "a.jpg" sorts with its local
     * source. Any other entry type throws IllegalArgumentException, and null keys sort first.
     */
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
    private static String getFileName(Photo photo) {
        // Example: a photo with an empty name and id "123" is called "123.jpg"; a photo with a
        // name uses that name.
        return TextUtils.isEmpty(photo.getName()) ? photo.getId() + ".jpg" : photo.getName();
    }
    @Override
    public bolts.Task<Void> deleteRemote(final RemoteEntry remote) {
        Callable<bolts.Task<Void>> callable = new Callable<bolts.Task<Void>>() {
            @Override
            public bolts.Task<Void> call() {
                FacebookResultCallback<Void> callback = new
                        FacebookResultCallback<>();
                // The cast means only FacebookPhoto entries can be deleted; any other RemoteEntry
                // throws ClassCastException.
                SimpleFacebook.getInstance().delete(((FacebookPhoto) remote).getPhoto().getId(), callback);
                return callback.getTask();
            }
        };
        return AppUtils.runInBackground(callable);
    }

    @Override
    protected bolts.Task<String> uploadImage(final GalleryImage photo) {
        Photo.Builder builder = new Photo.Builder();
        File imageFile = new File(photo.path);
        builder.setImage(imageFile);
        // The photo is named after the local file, so after upload its name matches the local
        // image's name in the comparator.
        builder.setName(imageFile.getName());
        final Photo fbPhoto = builder.build();
        return AppUtils.runInBackground(new Callable<bolts.Task<String>>() {

            @Override
            public bolts.Task<String> call() {
                FacebookResultCallback<String> callback = new FacebookResultCallback<String>();

                // Publishes into the album stored on this service's settings; the task yields the
                // new photo's id.
                SimpleFacebook.getInstance().publish(fbPhoto, settings.getType(), callback);
                return callback.getTask();
            }
        });

    }

    @Override
    public bolts.Task<File> downloadRemote(RemoteEntry remote) {
        Photo photo = ((FacebookPhoto) remote).getPhoto();
        // Saves the file under the same name the comparator gives the photo, so a later pass
        // matches the local copy to this entry.
        return downloadFile(photo.getSource(), getFileName(photo));
    }

    @Override
    public bolts.Task<Collection<RemoteEntry>> getRemoteItems() {
        FacebookResultCallback<List<Photo>> callback = new FacebookResultCallback<List<Photo>>();
        SimpleFacebook
                .getInstance().getPhotos(settings.getType(), callback);
        return callback.getTask().onSuccess(new bolts.Continuation<List<Photo>, Collection<RemoteEntry>>() {
            @Override
            public Collection<RemoteEntry> then(bolts.Task<List<Photo>> task) {
                // Lists.transform is a lazy view, so a new FacebookPhoto is made on each access.
                // These wrappers still compare equal because equality goes through the photo.
                return Lists.transform(task.getResult(), new Function<Photo, RemoteEntry>() {
                    @Override
                    public RemoteEntry apply(Photo input) {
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
