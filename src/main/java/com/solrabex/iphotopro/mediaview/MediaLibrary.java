/*
 * Holds one shared set of images and album names and derives from them an id index, per-folder
 * buckets and time sections. reset replaces and applyChanges edits the images and album names;
 * each then calls rebuild, which recomputes every derived structure from scratch.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;

import com.quadero.util.LongSparseMap;
import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.solrabex.iphotopro.timeline.Grouper;
import com.solrabex.iphotopro.timeline.Sections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Global store for all images and buckets.
 */
public class MediaLibrary {
    public static final MediaLibrary INSTANCE = new MediaLibrary();
    public final List<GalleryImage> images = new ArrayList<>();
    public final Set<String> albumNames = new TreeSet<>();
    private final Map<String, ImageBucket> bucketsByName = new HashMap<>();
    private final LongSparseMap<GalleryImage> index = new LongSparseMap<>();

    public final List<ImageBucket> bucketList = new ArrayList<>();
    private final Sections dataStore = new Sections();

    private void rebuild(Context context) {
        // Sorts newest first by negating dateTaken: dates 200 and 100 give keys -200 and -100, so
        // the image dated 200 comes first.
        Collections.sort(images, Ordering.natural().onResultOf(new Function<GalleryImage, Long>() {
            @Override
            public Long apply(GalleryImage item) {
                return -item.dateTaken;
            }
        }));

        // Existing buckets are set aside by name and reused with their images cleared, so callers
        // holding an ImageBucket see it refilled; buckets with no images left and no album name
        // are dropped.
        Map<String, ImageBucket> removed = new HashMap<>(bucketsByName);
        index.clear();
        bucketsByName.clear();
        bucketList.clear();

        for (GalleryImage item : images) {
            index.put(item.id, item);
            String name = item.getFolderPath();
            ImageBucket bucket = bucketsByName.get(name);
            if (bucket == null) {
                bucket = removed.remove(name);
                if (bucket != null) {
                    bucket.images.clear();
                } else {
                    bucket = new ImageBucket(name);
                }
                bucketsByName.put(name, bucket);
                // bucketList order follows the first image of each folder in newest-first order.
                bucketList.add(bucket);
            }

            bucket.images.add(item);
        }

        // Album names with no images still get a new bucket, appended after the image buckets in
        // sorted name order.
        for (String name : new ArrayList<>(albumNames)) {
            ImageBucket bucket = bucketsByName.get(name);
            if (bucket == null) {
                bucket = new ImageBucket(name);
                bucketsByName.put(name, bucket);
                bucketList.add(bucket);
            }
        }

        Grouper.group(images, context, dataStore);
    }

    public Sections getDataStore() {
        return dataStore;
    }

    public GalleryImage getImageById(long id) {
        return index.get(id);
    }

    public ImageBucket getBucket(String path) {
        return bucketsByName.get(path);
    }

    public void reset(Context context, Set<String> albumNames, List<GalleryImage> images) {
        this.albumNames.clear();
        this.images.clear();
        this.albumNames.addAll(albumNames);
        this.images.addAll(images);
        rebuild(context);
    }

    public void applyChanges(MediaDelta delta, Context context) {
        // Removals run before additions, so an image in both sets ends up present; removeAll on
        // the list matches by equals.
        images.removeAll(delta.removedImages);
        albumNames.removeAll(delta.removedAlbums);

        images.addAll(delta.addedImages);
        albumNames.addAll(delta.addedAlbums);

        rebuild(context);
    }
}
